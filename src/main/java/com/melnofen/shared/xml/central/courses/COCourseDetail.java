package com.melnofen.shared.xml.central.courses;

import com.melnofen.shared.util.BeanFactory;
import com.melnofen.shared.xml.HappyVector;
import com.melnofen.shared.xml.central.TCAttribute;

import java.util.List;

/**
 * A course's detail: one attribute per term (its label the term's name), whose children are the
 * term's sessions, whose children are the session's rows.
 */
public class COCourseDetail
{
    /**
     * One attribute per term, in the order the elements came.
     */
    protected HappyVector _terms = new HappyVector();

    public static BeanFactory getFactory()
    {
        return new BeanFactory()
        {
            public Object newBean()
            {
                return new COCourseDetail();
            }
        };
    }

    public void addTerm(TCAttribute term)
    {
        _terms.addElement(term);
    }

    /**
     * Returns the live vector.
     */
    public List getTerms()
    {
        return _terms;
    }
}
