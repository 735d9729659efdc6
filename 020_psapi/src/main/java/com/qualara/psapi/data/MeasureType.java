package com.qualara.psapi.data;

import com.qualara.copyright.Copyright;

import java.util.HashMap;
import java.util.Map;

/**
 * Permissible values for a measure field type.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2021\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class MeasureType extends com.qualara.psapi.Enum
{
    
    /**
     * Registry filled by the superclass constructor as each constant is built; getEnum and
     * values() look names up here, so it must be initialised before the constants below.
     */
    private static final Map enumMap = new HashMap();
    
    /**
    * static String array containing the names of the measure types
    */
   private static final String[] names = { "Default", "Range", "Discrete", "Flag", "Set",
         "OrderedSet", "Typeless", "Collection", "Geospatial" };

   /**
    * The default (automatic) measure type.
    */
   public static final MeasureType AUTOMATIC = new MeasureType( names[0] );
   
   /**
    * A continuous numeric.
    */
   public static final MeasureType RANGE = new MeasureType( names[1] );
   
   /**
    * A categorical field (i.e. enumerate field).
    */
   public static final MeasureType DISCRETE = new MeasureType( names[2] );
   
   /**
    * A boolean flag field.
    */
   public static final MeasureType FLAG = new MeasureType( names[3] );
   
   /**
    * A set field.
    */
   public static final MeasureType SET = new MeasureType( names[4] );
   
   /**
    * An ordered set of categorical data.
    */
   public static final MeasureType ORDERED_SET = new MeasureType( names[5] );
   
   /**
    * A field with no type.
    */
   public static final MeasureType TYPELESS = new MeasureType( names[6] );
   
   /**
    * A collection field.
    */
   public static final MeasureType COLLECTION = new MeasureType( names[7] );
   
   /**
    * A geospatial field.
    */
   public static final MeasureType GEOSPATIAL = new MeasureType( names[8] );
   
   /**
    * Construct a MeasureType object from the name specified
    * 
    * @param name
    *           String - the name of the MeasureType object to construct
    */
   private MeasureType( String name )
   {
      // Registers this instance in enumMap under its name, making it reachable through getEnum.
      super( name, enumMap );
   }
   
   /**
    * Provide access to an enum instance of the given name
    * 
    * @param key String - the name of an existing enum
    * @return MeasureType object, or null if no enum for key exists.
    */
   public static MeasureType getEnum( String key )
   {
      // Returns null for an unknown key, including a name from names whose constant has not been
      // constructed.
      return ( MeasureType ) com.qualara.psapi.Enum.getEnum( key, enumMap );
   }
   
   /**
    * Produce an array of all enum values known by this Enum class
    * 
    * @return array of MeasureType objects that have a corresponding name instance.
    */
   public static MeasureType[] values()
   {
      // The array is sized from names, so a constant added without a matching names entry is
      // missing from the result, and a names entry with no constant yields a null slot.
      MeasureType[] values = new MeasureType[ names.length ];
      
      for ( int i = 0; i < names.length; i++ )
      {
         // Entries follow the order of names, so index 0 is always AUTOMATIC and the order is
         // fixed by the array, not by declaration.
         values[i] = MeasureType.getEnum( names[i] );
      }
      return values;
   }
   
}
