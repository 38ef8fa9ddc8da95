/*
 * Fetches the restaurant's home screen images and about-us details through HomescreenService and
 * reports results on the default EventBus. getInstance keeps one instance built on the application
 * context. Each fetch passes the restaurant_id integer resource and one of the two callbacks held
 * as fields. Image results replace every saved Homescreen row through HomescreenDao, and
 * getSavedHomescreenImages reads those rows back. About-us text and image go to SharedPrefUtils,
 * and a failure of either request is posted as an ErrorTypes.
 */
package com.teldevik.appbuilder.onlineorders.splash.managers;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.dao.HomescreenDao;
import com.teldevik.appbuilder.onlineorders.menu.models.AboutUsResponse;
import com.teldevik.appbuilder.onlineorders.splash.models.Homescreen;
import com.teldevik.appbuilder.onlineorders.splash.models.HomescreenImagesResponse;
import com.teldevik.appbuilder.onlineorders.splash.services.HomescreenService;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import java.io.File;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomescreenManager {
private Context context;
private HomescreenService homescreenService;
private HomescreenDao homescreenDao;
public static HomescreenManager _instance;
/**
 * Runs when the images request returns; a response flagged as error is only logged, and the saved
 * rows stay as they were.
 */
private Callback<HomescreenImagesResponse> homescreenImagesResponseCallback = new Callback<HomescreenImagesResponse>() {

	@Override
	public void success(HomescreenImagesResponse homescreenImagesResponse,
			Response response) {
		if(!homescreenImagesResponse.isError()){
			MyLogger.e("homescreen images fetch", "complete");
			// Old rows are removed before the new ones are written, so images left out of the
			// response are dropped from storage.
			homescreenDao.deleteAll();
		if(homescreenImagesResponse.getHomescreen().size()==0){

			// An empty list posts the string "homescreen". The loop then inserts nothing and the
			// DAO is still posted below, so subscribers get both events.
			EventBus.getDefault().post("homescreen");

		}
		for(Homescreen homescreen:homescreenImagesResponse.getHomescreen()){
			MyLogger.e("loading",""+homescreen.getImages());
        	// The path comes from Utils.getInternalStorageLocation with the name splash_ plus the
        	// id, for example splash_7 for id 7. This callback only records the path and writes no
        	// file.
        	File file=Utils.getInternalStorageLocation(context, "splash_"+homescreen.getHomescreenId());
        	com.teldevik.appbuilder.onlineorders.dao.Homescreen homescreen2=new com.teldevik.appbuilder.onlineorders.dao.Homescreen();
        	homescreen2.setHomescreenId((long)homescreen.getHomescreenId());
        	homescreen2.setHomescreenUrl(homescreen.getImages());
        	homescreen2.setHomescreenSavedLocation(file.getAbsolutePath());
        	homescreenDao.insertOrReplace(homescreen2);
        }
		
		// The DAO itself is the event payload, and subscribers read the fresh rows from it.
		EventBus.getDefault().post(homescreenDao);
		}else{
			MyLogger.e("homescreen images fetch", "incomplete");
		}
	}
	
	@Override
	public void failure(RetrofitError error) {
		MyLogger.e("homescreen images","failed");
		ErrorTypes errorTypes=new ErrorTypes();
		errorTypes.setType(15);
		errorTypes.setError(error);
		EventBus.getDefault().post(errorTypes);
	}
 
	
};

private HomescreenManager(Context context) {
	this.context=context;
	homescreenService=new HomescreenService(context);
	homescreenDao=DaoHelper.newInstance(context).getHomescreenDao();
}

/**
 * This is not synchronized. The first context's application context is kept for the singleton's lifetime, and
 * later contexts are ignored.
 */
public static HomescreenManager getInstance(Context context){
	if(_instance==null){
		_instance=new HomescreenManager(context.getApplicationContext());
	}
	return _instance;
}

public synchronized void getHomescreenImages(){
	homescreenService.fetchHomescreenImages(context.getResources().getInteger(R.integer.restaurant_id), homescreenImagesResponseCallback);
}

public List<com.teldevik.appbuilder.onlineorders.dao.Homescreen> getSavedHomescreenImages(){
	return homescreenDao.loadAll();
}



//about us
private Callback<AboutUsResponse> aboutUsResponseCallback=new Callback<AboutUsResponse>() {

@Override
public void failure(RetrofitError error) {
	ErrorTypes errorTypes=new ErrorTypes();
	errorTypes.setError(error);
	// The type depends on connectivity when the failure happens: 16 when Utils reports a
	// connection, otherwise 1.
	errorTypes.setType(Utils.isConnectedToInternet(context)?16:1);
	EventBus.getDefault().post(errorTypes);
	MyLogger.e("about us","failed");	
}

@Override
public void success(AboutUsResponse aboutUsResponse, Response response) {

	// A response flagged as error stores and posts nothing, but the success log below runs either
	// way.
	if(!aboutUsResponse.isError()){
	// Description and image are saved before the response is posted, so subscribers can already
	// read them from shared preferences.
	new SharedPrefUtils(context).setRestaurantDescription(aboutUsResponse.getAboutUs().getAboutUs());
	new SharedPrefUtils(context).setRestaurantImage(aboutUsResponse.getAboutUs().getImage());
	EventBus.getDefault().post(aboutUsResponse);
	}
	MyLogger.e("about us","success");
}
};

public void fetchRestaurantInfo() {
	homescreenService.fetchRestaurantInfo(context.getResources().getInteger(R.integer.restaurant_id), aboutUsResponseCallback);
	
}
}
