/*
 * Keeps a local copy of a restaurant's photo galleries and hands it to the screens that read it.
 * fetchGallery asks GalleryService for the gallery list. On success the callback replaces both DAO
 * tables through saveMyGallery and then posts the response on the default EventBus; on failure it
 * posts an ErrorTypes instead. Readers rebuild Gallery and GalleryImage models from the stored
 * rows through getGallery or getGalleryImagesbyGalleryId, and isGalleryPresent checks whether
 * anything is stored. Location rows hold the gallery fields, and image rows carry their gallery
 * id, which links the two tables.
 */
package com.teldevik.appbuilder.gallery.managers;

import android.content.Context;
import android.util.Log;

import com.teldevik.appbuilder.gallery.models.Gallery;
import com.teldevik.appbuilder.gallery.models.GalleryImage;
import com.teldevik.appbuilder.gallery.models.GalleryResponse;
import com.teldevik.appbuilder.gallery.services.GalleryService;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;
import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.dao.GalleryImages;
import com.teldevik.appbuilder.onlineorders.dao.GalleryImagesDao;
import com.teldevik.appbuilder.onlineorders.dao.GalleryLocation;
import com.teldevik.appbuilder.onlineorders.dao.GalleryLocationDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GalleryManager {
    public static final int GALLERY_START_DEFAULT = 1;
    public static final int MIN_GALLERY_COUNT = 10;
    /**
     * Created on the first getInstance call and kept in this static field afterwards, so every
     * caller shares one service and one pair of DAOs.
     */
    private static GalleryManager _instance = null;
    private GalleryService galleryService = null;
    private GalleryLocationDao galleryDao;
    private GalleryImagesDao galleryImagesDao;
    /**
     * Application context from getInstance, held for the singleton's lifetime and used by the
     * failure callback to test connectivity.
     */
    private Context context;

    /**
     * Builds the network service and both DAOs once; every later method works only through these
     * fields.
     */
    private GalleryManager(Context context) {
        this.context = context;
        galleryService = new GalleryService(context);
        galleryDao = DaoHelper.newInstance(context).getGalleryDao();
        galleryImagesDao = DaoHelper.newInstance(context).getGalleryImagesDao();
    }

    /**
     * The first caller's application context builds the service and DAOs. Contexts passed on later calls are
     * ignored.
     */
    public static GalleryManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new GalleryManager(context.getApplicationContext());
        }
        return _instance;
    }

    /**
     * On success the response is saved before it is posted, so subscribers that read back through
     * getGallery see the new rows. On failure the stored gallery stays as it was, and an error is
     * posted: type 1 when offline, type 3 otherwise.
     */
    private Callback<GalleryResponse> galleryResponseCallback = new Callback<GalleryResponse>() {
        @Override
        public void success(GalleryResponse galleryResponse, Response response) {

            saveMyGallery(galleryResponse
            );
            eventBus.post(galleryResponse);

        }

        @Override
        public void failure(RetrofitError error) {
            ErrorTypes errorTypes = new ErrorTypes();
            errorTypes.setType(Utils.isConnectedToInternet(context) ? 3 : 1);
            errorTypes.setError(error);
            eventBus.post(errorTypes);
        }
    };
    /**
     * The callback reads this field when it fires, not when it is built, so declaring it after the
     * callback works: field initializers have run before any request can be started.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Passes epoch 0 on every call and returns nothing; the outcome reaches subscribers only as a
     * GalleryResponse or an ErrorTypes event from galleryResponseCallback.
     */
    public void fetchGallery(int restaurant_id) {
        Long epoch = 0l;

        this.galleryService.fetchGallery(restaurant_id, epoch, this.galleryResponseCallback);
    }

    /**
     * Replaces all stored gallery data with the response: both tables are emptied before anything
     * is inserted, so a gallery missing from the response disappears locally. Null galleries and
     * galleries without image entries are skipped and get no location row.
     */
    public void saveMyGallery(GalleryResponse galleryResponse) {
        galleryDao.deleteAll();
        galleryImagesDao.deleteAll();
        Log.e("gallery","deleted");
        Log.e(""+galleryDao.loadAll().size(),""+galleryImagesDao.loadAll().size());
        int count = 1;
        // Only a flag of exactly 1 processes every gallery. Any other value keeps just the first.
        // For example, 3 galleries with flag 0 store only index 0, and an empty gallery list then
        // stores nothing.
        if (galleryResponse.getHasLocationDependentImages() == 1) {
            count = galleryResponse.getGallery().size();
        } else {
            count = Math.min(1, galleryResponse.getGallery().size());
        }

        for (int i = 0; i < count; i++) {
            GalleryLocation galleryLocation= new GalleryLocation();
            Gallery gallery = galleryResponse.getGallery().get(i);
            if (gallery != null) {


                // The location row is written on each pass of the image loop, including passes
                // whose image is skipped. A gallery with at least one image entry is therefore
                // stored even when every image lacks a URL, and getGallery returns it with an
                // empty image list.
                if (gallery.getGalleryImages() != null && gallery.getGalleryImages().size() > 0) {

                    galleryLocation.setGalleryId(gallery.getGalleryId());
                    galleryLocation.setLocationId(gallery.getLocationId());
                    galleryLocation.setGalleryName(gallery.getGalleryName());
                    galleryLocation.setGalleryDescription(gallery.getGalleryDescription());
                    galleryLocation.setLocationName(gallery.getLocationName());
                    galleryLocation.setGalleryThumbnailUrl(gallery.getGalleryThumbnailImageUrl());
                    // Stored as a boolean, so only exactly 1 counts as true; a served value of 2
                    // is stored as false and comes back from getGallery as 0.
                    galleryLocation.setDisplayGalleryImagesDescription(gallery.getDisplayGalleryImagesDescription()==1);
                    galleryLocation.setDisplayGalleryImagesName(gallery.getDisplayGalleryImagesName()==1);



                    for (int j = 0; j < gallery.getGalleryImages().size(); j++) {
                        GalleryImages galleryImages = new GalleryImages();
                        GalleryImage galleryImage = gallery.getGalleryImages().get(j);
                        // Images without a URL are dropped. Each kept row is tagged with its
                        // gallery id so getGalleryImagesbyGalleryId can find it by that column.
                        if (galleryImage != null && galleryImage.getImage()!=null) {

                            galleryImages.setImageId(galleryImage.getGalleryImageId());
                            galleryImages.setImageDescription(galleryImage.getImageDescription());
                            galleryImages.setImageUrl(galleryImage.getImage());
                            galleryImages.setImageThumbnailUrl(galleryImage.getGalleryThumbnailImageUrl());
                            galleryImages.setImageName(galleryImage.getImageName());
                            galleryImages.setImageUploadDate(galleryImage.getUploadDate());
                            galleryImages.setGalleryId(gallery.getGalleryId());
                            // A failed image insert is only logged, so the remaining images and
                            // the location row are still written.
                            try {
                                galleryImagesDao.insertOrReplace(galleryImages);

                            } catch (Exception e) {
                                Log.e("gallery image exception", "" + e);
                            }

                        }
                        try {
                            galleryDao.insertOrReplace(galleryLocation);
                            Log.e("gallery size", "" + galleryDao.loadAll().size());
                        } catch (Exception e) {
                            Log.e("gallery exception", "" + e);
                        }
                    }


                }


            }
        }

    }

    /**
     * Rebuilds one Gallery per stored location row, in loadAll order. Images come from each row's
     * related image list, with rows lacking a URL left out. A location with no related images
     * keeps the empty list a new Gallery starts with. Both display flags come back as 1 or 0.
     */
    public List<Gallery> getGallery() {
        List<Gallery> galleries = new ArrayList<>();
        List<GalleryLocation> galleryList = galleryDao.loadAll();
        for (GalleryLocation galleryLocation : galleryList) {
            Gallery gallery = new Gallery();
            gallery.setGalleryId(galleryLocation.getGalleryId());
            gallery.setLocationId(galleryLocation.getLocationId());
            gallery.setGalleryName(galleryLocation.getGalleryName());
            gallery.setGalleryDescription(galleryLocation.getGalleryDescription());
            gallery.setLocationName(galleryLocation.getLocationName());
            gallery.setGalleryThumbnailImageUrl(galleryLocation.getGalleryThumbnailUrl());
            gallery.setDisplayGalleryImagesDescription(galleryLocation.getDisplayGalleryImagesDescription() ? 1 : 0);
            gallery.setDisplayGalleryImagesName(galleryLocation.getDisplayGalleryImagesName() ? 1 : 0);
           List<GalleryImage> galleryImagesList=new ArrayList<>();
            for (int i = 0; i < galleryLocation.getGalleryImagesList().size(); i++) {
                GalleryImages galleryImages = galleryLocation.getGalleryImagesList().get(i);

                GalleryImage galleryImage=new GalleryImage();
                if(galleryImages!=null && galleryImages.getImageUrl()!=null)
                {
                    galleryImage.setGalleryImageId(galleryImages.getImageId());
                    galleryImage.setImageDescription(galleryImages.getImageDescription());
                    galleryImage.setImage(galleryImages.getImageUrl());
                    galleryImage.setGalleryThumbnailImageUrl(galleryImages.getImageThumbnailUrl());
                    galleryImage.setImageName(galleryImages.getImageName());
                    galleryImage.setUploadDate(galleryImages.getImageUploadDate());
                    galleryImagesList.add(galleryImage);
                }
                gallery.setGalleryImages(galleryImagesList);

                }
            galleries.add(gallery);

        }

         return  galleries;
        }

    /**
     * True when either table has a row. Because of the short-circuit, the image table is loaded
     * only when the location table is empty.
     */
    public boolean isGalleryPresent() {
         return galleryDao.loadAll().size()>0 || galleryImagesDao.loadAll().size()>0;

    }
    /**
     * Matches image rows on the gallery id that saveMyGallery stored with them. Rows without a URL
     * are skipped, and no match yields an empty list rather than null.
     */
    public List<GalleryImage> getGalleryImagesbyGalleryId(int galleryId)
    {
        List<GalleryImages> galleryLocationImages=galleryImagesDao.queryBuilder().where(GalleryImagesDao.Properties.GalleryId.eq(galleryId)).build().list();
        List<GalleryImage> galleryImagesList=new ArrayList<>();
        for (int i = 0; i < galleryLocationImages.size(); i++) {
            GalleryImages galleryImages = galleryLocationImages.get(i);

            GalleryImage galleryImage=new GalleryImage();
            if(galleryImages!=null && galleryImages.getImageUrl()!=null)
            {
                galleryImage.setGalleryImageId(galleryImages.getImageId());
                galleryImage.setImageDescription(galleryImages.getImageDescription());
                galleryImage.setImage(galleryImages.getImageUrl());
                galleryImage.setGalleryThumbnailImageUrl(galleryImages.getImageThumbnailUrl());
                galleryImage.setImageName(galleryImages.getImageName());
                galleryImage.setUploadDate(galleryImages.getImageUploadDate());
                galleryImagesList.add(galleryImage);
            }


        }
        return galleryImagesList;

    }

}
