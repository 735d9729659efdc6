package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class includes all the operations (such as calculating and setting a list of properties
 * on the masterFilters) for elements in any of the extraction panels' terms or types tables.
 */
public class ExtractionTasks
{
    private int applicationID;
    
    /**
     * Constructor for ExtractionTask.
     * @param applicationID The application id of the application in which the
     * tasks are to operate.
     */
    public ExtractionTasks(int applicationID)
    {
        this.applicationID = applicationID;
    }

    /**
     * Returns flags telling how the Type is used: 1 if it is a descriptor,
     * 2 if it is in a category rule.
     * @return The usage flags.
     */
    protected int isUsedType(Type type)
    {
        // Bit 1 means descriptor and bit 2 means in a category rule, so a type that is both gives
        // 3 and one that is neither gives 0.
        int used = 0;
        if (type.isDescriptor())
            used |= 1;
        if (type.isInCategoryRule())
            used |= 2;
        return used;
    }

    /**
     * Returns flags telling how the Term is used: 1 if it is a descriptor,
     * 2 if it is in a category rule.
     * @return The usage flags.
     */
    protected int isUsedConcept(Term term)
    {
        // Uses the same bit layout as isUsedType: 1 for descriptor, 2 for category rule, 3 for
        // both.
        int used = 0;
        if (term.isDescriptor())
            used |= 1;
        if (term.isInCategoryRule())
            used |= 2;
        return used;
    }

    /**
     * Create master filter user objects for types in application and set these on the incoming type model
     * .
     * @param typeTableModel Typetable model whose user objects are to be set.
     */
    public void createTypeMasterFilterUserObjects(TypeTableModel typeTableModel)
    {   
        ArrayList<MasterFilterUserObject> list = new ArrayList<MasterFilterUserObject>(); 
        Iterator<Type> iterator = BasicApplication.getSession(applicationID).getExtractionManager().getTypes();

        while (iterator.hasNext())
        {
            //get the appropriate master filter for the type
            Type type = iterator.next();
            // A user object is built for every type, including the ones skipped below.
            MasterFilterUserObject mfuObject = new MasterFilterUserObject(new ExtractionMasterFilter(new TypeFilter(type, 0)));
            
            // A type is dropped if it has no documents or no global occurrences, so the type table
            // can hold fewer rows than the manager has types.
            if ( (type.getNumDocs() == 0) || (type.getGlobalOcc() == 0)){
                 // skip zero or empty types
            } else {
                //check if the type is used anywhere in the app other than the extraction view
                int used = isUsedType(type);
                mfuObject.setIconUsedStatus(used);
                list.add(mfuObject);               
            }
        }
        // The list is copied into an array sized exactly, so the model gets exactly the kept types
        // in iteration order, or an empty array when none are kept.
        MasterFilterUserObject[] mfuObjects = new MasterFilterUserObject[list.size()];
        mfuObjects = list.toArray(mfuObjects); 
        typeTableModel.setUserObjects(mfuObjects);
    }

    /**
     * Create master filter user objects for terms and set these on the extraction term table model.
     * .
     * @param termTableModel Term table model whose user objects are to be set.
     */
    public void createTermsMasterFilterUserObjects(TermTableModel termTableModel)
    {   
        ArrayList<MasterFilterUserObject> list = new ArrayList<MasterFilterUserObject>(); 
        Iterator<Term> iterator = BasicApplication.getSession(applicationID).getExtractionManager().getTerms();

        while (iterator.hasNext())
        {       
            //get the appropriate master filter for the concept
            Term term = iterator.next();
            // Unlike types, terms are never filtered by their counts; every term the manager
            // returns becomes a row.
            MasterFilterUserObject mfuObject = new MasterFilterUserObject(new ExtractionMasterFilter(new LiteralFilter(term, 0)));

            //check if the term is used anywhere in the app other than the extraction view
            int used = isUsedConcept(term);
            mfuObject.setIconUsedStatus(used);
            list.add(mfuObject);               
        }
        MasterFilterUserObject[] mfuObjects = new MasterFilterUserObject[list.size()];
        mfuObjects = list.toArray(mfuObjects); 
        
        termTableModel.setUserObjects(mfuObjects);
    }

}
