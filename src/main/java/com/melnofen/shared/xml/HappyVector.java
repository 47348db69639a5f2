/*
 * A Vector whose add and get forward to addElement and elementAt; the copy constructor appends
 * each element of the given vector in index order.
 */
package com.melnofen.shared.xml;

import java.util.Vector;

public class HappyVector extends Vector
{
    public HappyVector(Vector vec) {
        for (int x = 0; x < vec.size(); x++) {
            this.add(vec.elementAt(x));
        }
    }
    
    public HappyVector(){
    }
    
    
    public boolean add(Object o)
    {
        super.addElement(o);
        return true;
    }
    
    public Object get(int i)
    {
        return super.elementAt(i);
    }
}
