package com.qualara.rosetta.component.category.model;

import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class CategoryFactory
{

   /**
    * Prefix for the ids of relation elements, which are built from any root filter that is neither
    * a LiteralFilter nor a TypeFilter.
    */
   private static final String RELATION_PREFIX = "tt_";
   /**
    * Prefix for the ids of type elements, so a type and a term with the same display name still
    * get different ids.
    */
   private static final String TYPE_PREFIX = "ty_";
   /**
    * Prefix for the ids of term elements. For example, the term "car" gets the id "t_car".
    */
   private static final String TERM_PREFIX = "t_";
   /**
    * Shared by every category created in this JVM. It is read and written without synchronization,
    * and it may be null after setLargestCode(null, true).
    */
   static Integer iLargestCode = 0;
   private static final int nDefaultCode = 0;

   /**
    * Prevents constructing of this class type.
    */
   private CategoryFactory()
   {
      // This constructor is left empty to prevent instantiation.
   }

   /**
    * Creates an empty object of type <code>CategoryDefinitions</code>.
    * 
    * @return Reference to a newly created instance of <code>CategoryDefinitions</code>.
    */
   public static CategoryDefinitions createEmptyCategories(final int applicationID) 
   {
      return new CategoryDefinitionsSupport(applicationID);
   }

   /**
    * Creates an empty object of type <code>Category</code>.
    * 
    * @param name  The name of the category.
    * @return Reference to a newly created instance of <code>Category</code>.
    */
   public static Category createEmptyCategory(final String name,  CategorySupport parentCategory, final int applicationID) 
   {
      return createEmptyCategory(name, parentCategory, applicationID, true);
   }
  
  
   /**
    * Throws IllegalArgumentException when the name is null or empty. Each call advances the
    * largest code by one. A null largest code starts at 0, so 7 becomes 8 and null becomes 0.
    */
   public static Category createEmptyCategory(final String name,  CategorySupport parentCategory, final int applicationID, final boolean bUpdateServer) 
   {
      if (null != name && name.length() > 0) 
      {
         Category newCategory = new CategorySupport(applicationID, name, parentCategory, bUpdateServer);
         
         // Set the category code.
         Integer iCode = getLargestCode();
         int nNewCode = nDefaultCode;
         if (iCode != null)
         {
            nNewCode = iCode.intValue() + 1;
         }
         Integer iNewCode = nNewCode;
         newCategory.setCode("",  false);
         // Refresh mode overwrites the shared value unconditionally, so the new value is kept even
         // if it is lower than the current one.
         setLargestCode(iNewCode, true);
         
         return newCategory;
      } 
      else 
      {
         throw new IllegalArgumentException();
      }
   }
   
   /**
    * Creates an empty object of type <code>Category</code>.
    * 
    * @param oldCat Reference to a  <code>Category</code>.
    * 
    * @return Reference to a newly created instance of <code>Category</code>.
    */
   public static Category createEmptyCategoryWithProperties(final Category oldCat, 
                                                            final CategorySupport parentCategory, 
                                                            final int applicationID) 
   {
      // oldCat must not be null. Its name goes through the same null-or-empty check as
      // createEmptyCategory.
      final String name = oldCat.getName();
      if (null != name && name.length() > 0) 
      {
         
         Category newCategory = new CategorySupport(applicationID, name, parentCategory);

         final String annotation = oldCat.getAnnotation();
         // A null annotation is stored as an empty string, so the copy never carries a null
         // annotation.
         if (annotation != null)
         {
            newCategory.setAnnotation(annotation,  false);
         }
         else
         {
            newCategory.setAnnotation("",  false);
         }
         
         // An existing code is copied as it is and leaves the largest code untouched. Only a null
         // code advances it.
         final String code = oldCat.getCode();
         if (code != null)
         {
            newCategory.setCode(code);
         }
         else
         {
            // Set the category code.
            Integer iCode = getLargestCode();
            int nNewCode = nDefaultCode;
            if (iCode != null)
            {
               nNewCode = iCode.intValue() + 1;
            }
            Integer iNewCode = nNewCode;
            newCategory.setCode("",  false);
            setLargestCode(iNewCode, true);
         }
         
         return newCategory;
      } 
      else 
      {
         throw new IllegalArgumentException();
      }

   }

   /**
    * Creates an array of type <code>CategoryElement</code> from the containing elements in the specified 
    * array of type <code>MasterFilter</code>.
    * 
    * @param filters Array of type <code>MasterFilter</code> which contains one or more filters from which 
    *                the elements should be extracted.
    * @return Reference to the array of type <code>CategoryElement</code>.
    */
   public static CategoryElement[] createCategoryElements(final MasterFilter[] filters) 
   {

      // The result has the same length and order as the filters array. A null array throws
      // NullPointerException.
      CategoryElement[] categoryElements = new CategoryElement[filters.length];

      for (int index = 0; index < filters.length; index++) 
      {
         MasterFilter filter = filters[index];
         categoryElements[index] = createCategoryElement(filter);
      }

      return categoryElements;
   }

   /**
    * Creates an object of type <code>CategoryElement</code> from the containing filter.
    * 
    * @param filter Includes the filter from which the element should be created.
    * @return Reference to the newly created object of type <code>CategoryElement</code>.
    */
   public static CategoryElement createCategoryElement(MasterFilter filter) 
   {

      CategoryPatternFilterElementBase element = null;

      // The kind of element depends only on the class of the root filter. Any other root filter
      // becomes a CategoryRelation.
      BaseFilter root = filter.getRootFilter();
      if (root instanceof LiteralFilter) 
      {
         String name = createFilterName(filter);
         LiteralFilter termFilter = (LiteralFilter)root;
         element = new CategoryTerm(termFilter.getTerms());
         element.setId(TERM_PREFIX + name);
         element.setDisplayText(name);
         element.setPatternFilter(filter);
      } 
      else if (root instanceof TypeFilter) 
      {
         TypeFilter tyFilter = (TypeFilter)root;
         Type type = tyFilter.getType();
         element = new CategoryType(type);
         String name = createFilterName(filter);

         element.setId(TYPE_PREFIX + name);
         element.setDisplayText(name);
         element.setPatternFilter(filter);
      } 
      else 
      {
         CategoryRelation pattern = new CategoryRelation();
         String name = createFilterName(filter);
         String id = RELATION_PREFIX + name;
         // Only relations are shown in brackets; their id keeps the bare name, for example
         // "tt_a+b".
         pattern.setDisplayText("[" + name + "]");
         pattern.setId(id);
         pattern.setPatternType("Qualification");
         pattern.setPatternFilter(filter);
         element = pattern;
      }

      return element;
   }

   /**
    * A category counts as top level only when its parent is null. Input order is preserved.
    */
   static ArrayList<Category> getTopLevelCategories( Category[] categories )
   {
      ArrayList< Category > list = new ArrayList< Category > ();
      for ( int i = 0; i < categories.length; i++ )
      {
         Category category = categories[ i ];
         if ( category.getParentCategory() == null )
         {
            list.add( category );
         }
      }
      
      return list;
   }

   
   /**
    * Return a flattened set of Categories for use with the Taps.
    * 
    * @param categories
    * @return Reference to a newly created array of  <code>Category</code>.
    */
   public static Category[] flattenCategoriesForTaps( Category[] categories ) 
   {
      List< Category > flatCats = new ArrayList< Category >();
      flattenChildrenForTaps( flatCats, getTopLevelCategories( categories ) ); 
      return flatCats.toArray( new Category[ flatCats.size() ] );
   }
   
   private static void flattenChildrenForTaps( List< Category > flatCats, final List< Category > subCats )
   {
      for ( Category subCat : subCats )
      {
         // Every category in the tree must be a CategorySupport, or this cast throws
         // ClassCastException.
         CategorySupport cs = (CategorySupport)subCat;
         Category copyCat = cs.copyShallow();
         try
         {
            copyCat.setName(createFlatCatName(subCat));
         }
         catch (Exception e)
         {
            // Renaming failures are ignored; the copy keeps its original name.
         }
         // The id is taken after the rename. It equals the flat name, or the original name if
         // renaming threw.
         copyCat.setId(copyCat.getName());
         copyCat.setParentCategory(null);
         copyCat.removeChildCategories();
         flatCats.add(copyCat);
         
         // Recursion walks the children of the original category, because the copy's children were
         // removed above.
         flattenChildrenForTaps( flatCats, subCat.getChildCategories() );
      }
   }

   /**
    * Prefixes '_', '\\' and '!' with '!', so a literal backslash in a name cannot be read as the
    * level separator. For example, "a_b" becomes "a!_b".
    */
   private static String protectSeparators(final String name)
   {
      StringBuffer buff = new StringBuffer();
      for (int j = 0; j < name.length(); j++)
      {
         final char thisChar = name.charAt(j);
         if ((thisChar == '_') || (thisChar == '\\') || (thisChar == '!'))
         {
            buff.append('!');
         }
         buff.append(thisChar);
      }
      return buff.toString();
   }
   
   /**
    * Joins the protected names from the root down with a backslash. For example, parent "A_1" and
    * child "B" give "A!_1\B".
    */
   private static String createFlatCatName( Category cat )
   {
      final String name = cat.getName();
      final String protectedName = protectSeparators(name);
      
      final StringBuffer idTemp = new StringBuffer(protectedName);
      if ( cat.getParentCategory() == null ) return protectedName;
      
      // Walk up the hierarchy prepending the parent names to the child
      for ( Category parent = cat.getParentCategory(); parent != null; parent = parent.getParentCategory() )
      {
         idTemp.insert(0, protectSeparators( parent.getName() ) + '\\' );
      }
      
      return idTemp.toString();
   }
   
   /**
    * Collects the elements of all descendants of each given category into the descriptor map
    * and records those descendants for deletion.
    * 
    * @param   categories - array of Categories.
    * @param   subCategoriesToDelete  List that receives all descendant categories.
    * @param   descriptorMap  Map from category id to the collected elements.
    * 
    */
   public static void flattenCategories( Category []categories, 
                                         List< Category > subCategoriesToDelete,
                                         HashMap< String, CategoryElement[] > descriptorMap )
   {

      for (int i=0; i < categories.length; i++ )
      {
         Category category = categories[ i ];
         // Only the children are merged and listed for deletion. The top category's own elements
         // are not added to the map.
         flattenCategoryChildren( category, subCategoriesToDelete, category.getChildCategories(), descriptorMap );
      }
 
   }

   /**
    * Descendants at every depth are merged under mainCategory's id. Elements already in the map
    * come first, and each descendant's elements are appended in depth-first order.
    */
   private static void flattenCategoryChildren( final Category mainCategory,
                                final List< Category > subCategoriesToDelete,
                                final List< Category > subCategories,
                                HashMap< String, CategoryElement[] > descriptorMap )
   {
      for (int i=0; i < subCategories.size(); i++ )
      {
         Category category = subCategories.get( i );
         CategoryElement[] elements = descriptorMap.get( mainCategory.getId() );
         
         if ( elements != null )
         {
            // see if the final array of elements already exists, if so 
            // copy them to a new larger array 
            CategoryElement newElements[] = category.getElements();
            CategoryElement[] allElements = new CategoryElement[ elements.length + newElements.length ];
            
            for (int j=0; j < elements.length; j++)
            {
               allElements[ j ] = elements[ j ];
            }
            
            for(int j=0; j < newElements.length; j++)
            {
               allElements[ j + elements.length ] = newElements[ j ];
            }
            descriptorMap.put( mainCategory.getId(), allElements );
         }
         else
         {
            // The first descendant's array is stored as returned by getElements, without a copy
            // here.
            descriptorMap.put( mainCategory.getId(), category.getElements() );
         }
         subCategoriesToDelete.add( category );
         flattenCategoryChildren( mainCategory, subCategoriesToDelete, category.getChildCategories(), descriptorMap );
      }
   }

   /**
    * Creates an object of type <code>Category</code>.
    * 
    * @param filter Includes the filter from which the category element should be created.
    * @param parentCategory The parent for this Category
    * 
    * @return Reference to a newly created instance of <code>Category</code>.
    */
   public static Category createCategory(final MasterFilter filter, final CategorySupport parentCategory, final int applicationID) 
   {

      String name = createFilterName(filter);
      // The name is built from the filter. A filter with no elements gives an empty name, which
      // createEmptyCategory rejects.
      Category newCat = createEmptyCategory(name, parentCategory, applicationID);
      newCat.addElement(createCategoryElement(filter));
      return newCat;

   }

   /**
    * Copies an array of type <code>CategoryRulesElement</code> into a new array with filters copied to another unique id.
    * 
    * @param rulesElements Array of type <code>CategoryRulesElement</code> which includes the elements 
    *                      to be coppied.
    * @return Reference to the array of cloned <code>CategoryRulesElement</code> objects.
    */
   public static CategoryRulesElement[] copyRulesElements(CategoryRulesElement[] rulesElements, boolean createUniqueId) 
   {

      CategoryRulesElement[] copyRulesElements = new CategoryRulesElement[rulesElements.length];

      for (int index = 0; index < rulesElements.length; index++) 
      {
         CategoryRulesElement ruleElement = rulesElements[index];
         copyRulesElements[index] = (CategoryRulesElement)ruleElement.copy(createUniqueId);
      }

      return copyRulesElements;
   }

   /**
    * Creates an empty object of type <code>CategoryRulesElement</code>.
    * 
    * @return Reference to a newly created instance of <code>CategoryRulesElement</code>.
    */
   public static CategoryRulesElement createRulesElement() 
   {
      return new CategoryRulesElement();
   }
   /**
    * Creates an object of type <code>Category</code>.
    * 
    * @param term Includes the term from which the category should be created.
    * @param parentCategory The parent for this Category
    * @return Reference to a newly created instance of <code>Category</code>.
    */
   public static Category createCategory(Term term, CategorySupport parentCategory, final int applicationID) 
   {

      BaseFilter tmFilter = new LiteralFilter(term, 0);
      MasterFilter filter = new ExtractionMasterFilter(tmFilter);

      return createCategory(filter, parentCategory, applicationID);
   }

   /**
    * Creates an object of type <code>Category</code>.
    * 
    * @param filters Includes the list of the filters from which the category should be created.
    * @param parentCategory The parent for this Category
    * @return Reference to a newly created instance of <code>Category</code>.
    */
   public static Category createCategory(String categoryName, MasterFilter[] filters, CategorySupport parentCategory, final int applicationID) 
   {

      Category category = createEmptyCategory(categoryName, parentCategory, applicationID);
      if (filters != null) 
      {
         CategoryElement[] elements = CategoryFactory.createCategoryElements(filters);
         category.addElements(elements);
      }
      return category;
   }

   /**
    * Creates an object of type <code>Category</code> from the given category element.
    * 
    * @param categoryManager The reference to the category manager which owns the category which will own the new category.
    * @param categoryElement Reference to an existing element, an object of type <code>CategoryElement</code>.
    * @return Reference to newly created <code>Category</code> object.
    */
   public static Category createCategory(CategoryManager categoryManager, CategoryElement categoryElement, final int applicationID) 
   {
      // The new category always gets a null parent, so it is created at the top level.
      return createCategory(categoryElement.createUniqueName(categoryManager), new CategoryElement[]{categoryElement}, null, applicationID);
   }

   /**
    * Creates an object of type <code>Category</code>.
    * 
    * @param categoryName  The name of the category
    * @param elements  The list of elements
    * @param parentCategory The parent for this Category
    * @return Reference to a newly created instance of <code>Category</code>.
    */
   public static Category createCategory(String categoryName, CategoryElement[] elements, CategorySupport parentCategory, final int applicationID) 
   {

      Category category = createEmptyCategory(categoryName, parentCategory, applicationID);
      if (elements != null) 
      {
         category.addElements(elements);
      }

      return category;
   }
   
   /**
    * Moves an array of type <code>Category</code> to a new category which created in the end of parentCategory.
    * 
    * @param categories The array reference of the categories should be moved.
    * @param parentCategory The parent for these moved Categories.
    * @return Reference to a array of newly created instance of <code>Category</code>.
    */
   public static Category[] moveCategory(Category[] categories, CategorySupport parentCategory, final int applicationID) 
   {
      // Results are in depth-first order, with each moved category before its own children.
      ArrayList listMovedCategories = new ArrayList();
      
      for (int i=0; i<categories.length; i++) 
      {
         getMovedCategories(categories[i], parentCategory, listMovedCategories, applicationID);
      }
      return (Category[]) listMovedCategories.toArray(new Category[listMovedCategories.size()]);
   }

   /**
    * Create a moved category for a given category with its children.
    * 
    * @param movedCategory Reference to an existing Category that should be moved.
    * @param parentCategory The parent for this Category.
    * @param listMovedCategories The reference of list to store the moved categories.
    */
   private static void getMovedCategories(Category movedCategory, CategorySupport parentCategory, ArrayList listMovedCategories, final int applicationID)
   {
      CategoryElement[] elements = movedCategory.getElements();
      
      // The copy keeps the name, annotation and code of the moved category. A new code is
      // allocated only when the old code is null.
      Category category =
          createEmptyCategoryWithProperties(movedCategory, parentCategory, applicationID);

      if (elements != null)
      {
         category.addElements(elements);
      }
      listMovedCategories.add(category);
      
      List list = movedCategory.getChildCategories();
      
      for (int i = 0, k = list.size(); i < k; i++)
      {
         Category c = (Category) list.get(i);
         // Children are attached to the newly created copy, not to the original parent, so the
         // hierarchy is rebuilt under parentCategory.
         getMovedCategories(c, (CategorySupport) category, listMovedCategories, applicationID);
      }
   }
   /**
    * Combines the elements contained within the two element arrays into a new array.
    * 
    * @param  elements1 - element array
    * @param  elements2 - element array
    * 
    * @return Combined array of CategoryElement[].
    */
   public static CategoryElement[] combineElements( CategoryElement[] elements1, CategoryElement[] elements2 )
   {
      // Neither array may be null. The order is elements1 followed by elements2.
      CategoryElement[] combined = new CategoryElement[ elements1.length + elements2.length ];
      System.arraycopy( elements1, 0, combined, 0, elements1.length );
      System.arraycopy( elements2, 0, combined, elements1.length, elements2.length );
      return combined;
   }
   
   /**
    * Creates a name for the filter that will read properly in the user-interface.
    * 
    * @return Returns the human-readable name.
    */
   public static String createFilterName(MasterFilter filter) 
   {

      // Elements are joined with "+". Terms are escaped and types are wrapped in angle brackets.
      // For example, term "a" and type "Person" give "a+<Person>", and a lone term under a
      // MatchedPatternFilter gives "a+.". Other element classes add nothing but still get their
      // "+" separator.
      StringBuffer name = new StringBuffer();
      List elements = filter.getElements();
      for (int i = 0; i < elements.size(); i++) 
      {
         if (i >= 1) 
         {
            name.append("+");
         }
         Object obj = elements.get(i);
         if (obj instanceof Term) 
         {
            name.append(DescriptorExpr.backslashOperatorChars(((Term)obj).getContent()));
            if (elements.size() == 1 && filter.getRootFilter() instanceof MatchedPatternFilter) 
            {
               name.append("+.");
            }
         } 
         else if (obj instanceof Type) 
         {
            name.append("<").append(((Type)obj).getName()).append(">");
         }
      }

      return name.toString();
   }

   /**
    * Creates an object of type <code>CategoryElement</code>.
    * 
    * @param term Includes the term from which the element should be created.
    * @return Reference to a newly created object of type <code>CategoryElement</code>.
    */
   public static CategoryElement createCategoryElement(Term term) 
   {

      BaseFilter tmFilter = new LiteralFilter(term, 0);
      MasterFilter filter = new ExtractionMasterFilter(tmFilter);
      return createCategoryElement(filter);
   }
   
   /**
    * Sets the largest category code in use.
    * 
    * @param  iCode Category code to set.
    * @param  bRefresh The boolean flag used identifying whether Code should be refreshed or set based on value.
    */
   public static void setLargestCode(Integer iCode, boolean bRefresh)
   {
      // With bRefresh true, the value is replaced even when it is null or lower than the current
      // one.
      if (bRefresh == true)
      {
         iLargestCode = iCode;
      }
      else
      {
         if (iCode == null)
         {
            return;
         }
         // Otherwise the value only grows, and a null current value adopts the new one.
         if ((iLargestCode == null) || (iCode.intValue() > iLargestCode.intValue()))
         {
            iLargestCode = iCode;
         }
      
      }
   }
   
   /**
    * Retrieves the largest category code in use.
    * 
    * @return The largest value for category code.
    */
   public static Integer getLargestCode()
   {
      return iLargestCode;
   }

}
