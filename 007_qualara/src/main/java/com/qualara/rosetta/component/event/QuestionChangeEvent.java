/*
 * Event describing a change to a Question as an int type code from the constants below. The
 * question is both the EventObject source and a separate final field.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;

import java.util.EventObject;

@Copyright(Copyright.SPSS2011)
public class QuestionChangeEvent extends EventObject {
    public static final int EXTRACTION_STARTED = 0;    
    public static final int EXTRACTION_COMPLETED = 1;     
    public static final int DYNAMIC_REFERENCE_CHANGE = 2;   
    public static final int CATEGORY_CHANGE = 3;
    
    private final int type;
    private final Question question;
    
    public QuestionChangeEvent(int type, Question question)
    {
        // Because the question becomes the EventObject source, a null question makes this call
        // throw IllegalArgumentException.
        super(question);
        this.type = type;
        this.question = question;
    }
    
    public int getEventType()
    {
        return type;
    }
    
    public Question getQuestion()
    {
        return question;
    }
}
