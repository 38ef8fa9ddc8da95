/*
 * Saves and loads single objects in the app's private files using Java serialization, one object
 * per file name, through the Context given at construction.
 */
package com.teldevik.appbuilder.onlineorders.app;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ApplicationVariablesHandler {

    private Context context = null;
    public ApplicationVariablesHandler(Context context) {
        this.context = context;
    }

    /**
     * Overwrites any existing file with this name. The data must be Serializable, and any failure
     * is only logged, so the caller gets no exception.
     */
    public void saveToInternalStorage(String name,Object data){
        try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(data);
            os.flush();
        } catch (Exception e) {
            MyLogger.e("InternalStorage", e.getMessage());
        }
    }

    public <S> S readFromInternalStorage(String configName,Class<S> targetClass){

        Object data =null;
        try (FileInputStream fis = context.openFileInput(configName);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            data = is.readObject();
        } catch (IOException e) {
            MyLogger.e("InternalStorage", e.getMessage());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Returns null when the file is missing or unreadable; a stored object of another type
        // makes cast throw ClassCastException.
        return targetClass.cast(data);

    }




}
