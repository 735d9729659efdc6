package com.qualara.rosetta.ui.panel.visualization.templates;

import com.qualara.copyright.Copyright;
import com.qualara.util.JarReader;

/**
 * Loads and caches the Trinity templates that describe the visual layouts.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class TrinityTemplates {

   private static String NODES_AS_CLUSTER;
   private static String CONCEPT_CLUSTER_TEMPLATE;
   private static String TLA_CONCEPT_TEMPLATE;
   private static String TLA_TYPE_TEMPLATE;
   private static String CATEGORY_WEB_TEMPLATE;
   private static String CONCEPT_WEB_TEMPLATE;

   /**
    * Get the template that formats the data as a cluster of nodes centered
    * around the root.
    * 
    * @return The template as a string
    */
   public static final String getNodesAsClusterTemplate () {
      // Each template is read from the jar once on first request and cached for the life of the
      // class; later edits to the file are not picked up. If the read returns null, the next call
      // retries it.
      if (NODES_AS_CLUSTER == null) {
         NODES_AS_CLUSTER =
               JarReader
                     .getTextFile("/com/qualara/rosetta/ui/panel/visualization/templates/NodeClusterTemplate.xml");
      }

      return NODES_AS_CLUSTER;
   }

   /**
    * Get the template that formats the data as a concept cluster centered
    * around the root.
    * 
    * @return The template as a string
    */
   public static final String getConceptClusterTemplate () {
      // The check and the assignment are not synchronized, so two threads that arrive first
      // together may both read the file; the later assignment wins.
      if (CONCEPT_CLUSTER_TEMPLATE == null) {
         CONCEPT_CLUSTER_TEMPLATE =
               JarReader
                     .getTextFile("/com/qualara/rosetta/ui/panel/visualization/templates/ConceptClusterTemplate.xml");
      }
      return CONCEPT_CLUSTER_TEMPLATE;
   }

   /**
    * Get the template for rendering the concept tree
    * 
    * @return The template as a string
    */
   public static final String getTLAConceptTemplate () {
      // The resource path is absolute within the jar, so the template must stay in this package's
      // folder under the same file name.
      if (TLA_CONCEPT_TEMPLATE == null) {
         TLA_CONCEPT_TEMPLATE =
               JarReader
                     .getTextFile("/com/qualara/rosetta/ui/panel/visualization/templates/TLAConceptTemplate.xml");
      }
      return TLA_CONCEPT_TEMPLATE;
   }

   /**
    * Get the template for rendering the concept type layout
    * 
    * @return The template as a string
    */
   public static final String getTLATypeTemplate () {
      if (TLA_TYPE_TEMPLATE == null) {
         TLA_TYPE_TEMPLATE =
               JarReader
                     .getTextFile("/com/qualara/rosetta/ui/panel/visualization/templates/TLATypeTemplate.xml");
      }
      return TLA_TYPE_TEMPLATE;
   }

   /**
    * Get the template for rendering any web view that represents Categories
    * 
    * @return The template as a string
    */
   public static final String getCategoryWebTemplate () {
      if (CATEGORY_WEB_TEMPLATE == null) {
         CATEGORY_WEB_TEMPLATE =
               JarReader
                     .getTextFile("/com/qualara/rosetta/ui/panel/visualization/templates/CategoryWebTemplate.xml");
      }
      return CATEGORY_WEB_TEMPLATE;
   }

   /**
    * Get the template for rendering any web view that represents Concepts
    * 
    * @return The template as a string
    */
   public static final String getConceptWebTemplate () {
      if (CONCEPT_WEB_TEMPLATE == null) {
         CONCEPT_WEB_TEMPLATE =
               JarReader
                     .getTextFile("/com/qualara/rosetta/ui/panel/visualization/templates/ConceptWebTemplate.xml");
      }
      return CONCEPT_WEB_TEMPLATE;
   }
}
