/*
 * A process-wide Observable that broadcasts any object to its observers. setMessage marks it
 * changed first, because notifyObservers does nothing otherwise.
 */
package com.melsadex.join.homed.mobile.beifangyun.observable;

import java.util.Observable;

public class ObserverManage extends Observable
{

    public static ObserverManage mObserverManage = null;

    public static ObserverManage getObserverManage()
    {
        if (mObserverManage == null)
        {
            mObserverManage = new ObserverManage();
        }
        return mObserverManage;
    }

    public void setMessage(Object object)
    {
        mObserverManage.setChanged();
        mObserverManage.notifyObservers(object);
    }

}
