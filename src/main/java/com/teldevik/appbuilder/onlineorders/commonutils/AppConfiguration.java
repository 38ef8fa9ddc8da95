/*
 * Keeps the list of app modules. Each module is a Configuration holding an id, display order,
 * name, status, an icon and the activity class to open. The list is loaded from
 * LoginManager.getModulesConfiguration when getInstance first builds the singleton, and it lives
 * in a static field that setAppConfigurations can replace directly. The lookup methods search that
 * list by module id or by 1-based position, and Configuration derives its icon and activity from
 * the module id at construction.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import android.content.Context;

import com.teldevik.appbuilder.chat.ChatActivity;
import com.teldevik.appbuilder.gallery.GalleryActivity;
import com.teldevik.appbuilder.onlineorders.about.AboutUsActivity;
import com.teldevik.appbuilder.onlineorders.login.LoginManager;
import com.teldevik.appbuilder.onlineorders.splash.location.LocationActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.CallRestaurantActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.OutletsListActivity;
import com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity;

import in.i63.timetotiffin.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AppConfiguration implements Serializable {

    /**
     * Created on the first getInstance call; later calls return the same object and ignore their
     * Context.
     */
    public static AppConfiguration _instance = null;
    public static List<Configuration> appConfigurations;

    private AppConfiguration(Context context){
        // Writes the static list, so building the instance replaces whatever setAppConfigurations
        // stored before.
        appConfigurations= LoginManager.getInstance(context).getModulesConfiguration();
    }

    public static AppConfiguration getInstance(Context context) {

        if(_instance == null) {
            _instance = new AppConfiguration(context);
        }

        return _instance;
    }


    /**
     * The instance getter and the static getter return the same static list.
     */
    public List<Configuration> getAllAppConfiguration() {
        return appConfigurations;
    }

    /**
     * Positions count from 1: getConfiguration(1) returns the element at index 0, and 0 or a
     * number past the size throws IndexOutOfBoundsException.
     */
    public Configuration getConfiguration(int i){
        return appConfigurations.get(i - 1);
    }


    public static List<Configuration> getAppConfigurations() {
        return appConfigurations;
    }

    public static void setAppConfigurations(List<Configuration> appConfigurations) {
        AppConfiguration.appConfigurations = appConfigurations;
    }


    /**
     * Returns the display order of the first module with this id, or 0 when none matches; a module
     * whose order is 0 gives the same result.
     */
    public int getConfigurationById(int moduleId){

        int order = 0;
        for(Configuration configuration : appConfigurations){
            if(configuration.getModuleId()==moduleId){
                order = configuration.getModuleOrder();
                break;
            }
        }
        return order;
    }

    /**
     * Returns the first Configuration with this id, or null when none matches.
     */
    public Configuration getConfigurationObject(int moduleId){
        Configuration configuration = null;
        for(Configuration conf : appConfigurations){
            if(conf.getModuleId()==moduleId){
                configuration=conf;
                break;
            }
        }
        return configuration;
    }

    /**
     * Serializable along with its Class field. The icon and activity are fixed in the constructor,
     * so calling setModuleId alone leaves them matching the old id.
     */
    public static class Configuration implements Serializable{
        int moduleId;
        int moduleOrder;
        String moduleName;
        int moduleIcon;
        Class moduleContext;
        int status;

        /**
         * Calls getIconbyId and getContextbyId with the given id; for example, id 3 yields
         * reserve_table and TableReservationActivity.
         */
        public Configuration(int moduleId, int moduleOrder, String moduleName, int status) {
            this.moduleId = moduleId;
            this.moduleOrder = moduleOrder;
            this.moduleName = moduleName;
            this.moduleIcon=getIconbyId(moduleId);
            this.moduleContext=getContextbyId(moduleId);
            this.status = status;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getModuleOrder() {
            return moduleOrder;
        }

        public void setModuleOrder(int moduleOrder) {
            this.moduleOrder = moduleOrder;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getModuleIcon() {
            return moduleIcon;
        }

        public void setModuleIcon(int moduleIcon) {
            this.moduleIcon = moduleIcon;
        }

        public Class getModuleContext() {
            return moduleContext;
        }

        public void setModuleContext(Class moduleContext) {
            this.moduleContext = moduleContext;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Maps ids 1 to 8 to activities; ids 1 and 7, and any id outside 1 to 8, all open
         * LocationActivity.
         */
        public Class getContextbyId(int moduleId){
            Class context;
            switch (moduleId){
                case 1:
                    context=LocationActivity.class;
                    break;
                case 2:
                    context=OutletsListActivity.class;
                    break;
                case 3:
                    context=TableReservationActivity.class;
                    break;
                case 4:
                    context=CallRestaurantActivity.class;
                    break;
                case 5:
                    context=GalleryActivity.class;
                    break;
                case 6:
                    context=AboutUsActivity.class;
                    break;
                case 7:
                    context=LocationActivity.class;
                    break;
                case 8:
                    context= ChatActivity.class;
                    break;
                default:
                    context= LocationActivity.class;
                    break;
            }
            return context;
        }

        /**
         * Ids 1 to 8 each get their own drawable; any other id falls back to order_now, the same
         * icon as id 1.
         */
        public int getIconbyId(int moduleId){
            int icon;
            switch (moduleId){
                case 1:
                    icon=R.drawable.order_now;
                    break;
                case 2:
                    icon=R.drawable.location;
                    break;
                case 3:
                    icon=R.drawable.reserve_table;
                    break;
                case 4:
                    icon=R.drawable.call;
                    break;
                case 5:
                    icon=R.drawable.gallery;
                    break;
                case 6:
                    icon=R.drawable.about;
                    break;
                case 7:
                    icon=R.drawable.history;
                    break;
                case 8:
                    icon= R.drawable.chat;
                    break;
                default:
                    icon=R.drawable.order_now;
                    break;
            }
            return icon;
        }
    }

}
