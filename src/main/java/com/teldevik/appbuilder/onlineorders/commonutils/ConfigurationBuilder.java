/*
 * Returns a new empty list of module configurations on each call; nothing is added to it.
 */
package com.teldevik.appbuilder.onlineorders.commonutils;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationBuilder {
 public static List<AppConfiguration.Configuration> fetchConfigurations(){
     List<AppConfiguration.Configuration> modulesList=new ArrayList<>();
     return  modulesList;
 }

}
