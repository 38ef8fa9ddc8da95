/*
 * Keeps a local copy of timeline posts in a DAO-backed table and refreshes it from the server.
 * fetchTimeline sends a value read from the last stored row to the service. The shared callback
 * then writes each returned item, inserting or replacing active ones and deleting inactive ones,
 * and posts the whole response on the default EventBus. A single lazily created instance holds the
 * service and DAO made from the first Context.
 */
package com.teldevik.appbuilder.onlineorders.splash.timeline.managers;

import android.content.Context;

import com.teldevik.appbuilder.onlineorders.dao.DaoHelper;
import com.teldevik.appbuilder.onlineorders.dao.Timeline;
import com.teldevik.appbuilder.onlineorders.dao.TimelineDao;
import com.teldevik.appbuilder.onlineorders.splash.timeline.models.TimelineResponse;
import com.teldevik.appbuilder.onlineorders.splash.timeline.services.TimelineService;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TimelineManager {

    public static final int MIN_GALLERY_COUNT = 10;
    public static final int GALLERY_START_DEFAULT = 1;
    /**
     * Created on the first getInstance call and reused after that, so any Context passed in later
     * is ignored.
     */
    private static TimelineManager _instance;
    private TimelineDao timelineDao;
    private TimelineService timelineService = null;
    EventBus eventBus = EventBus.getDefault();


    /**
     * Shared by every fetchTimeline call. Saving happens before posting, so the table is already
     * updated when the event goes out. failure is empty, so a failed fetch leaves the table
     * unchanged and posts nothing.
     */
    private Callback<TimelineResponse> timelineResponseCallback = new Callback<TimelineResponse>() {
        @Override
        public void success(TimelineResponse timelineResponse, Response response) {
            saveMyTimeline(timelineResponse);
            eventBus.post(timelineResponse);

        }

        @Override
        public void failure(RetrofitError retrofitError) {

        }
    };

    private TimelineManager(Context context) {
        timelineService = new TimelineService(context);
        timelineDao = DaoHelper.newInstance(context).getTimelineDao();

    }

    public static TimelineManager getInstance(Context context) {
        if (_instance == null) {
            _instance = new TimelineManager(context);
        }
        return _instance;
    }

    public void fetchTimeline(int id) {

        // Stays 0 on an empty table; otherwise it is the last loaded row's upload date parsed as a
        // number, so a last row holding "12345" gives 12345L. A non-numeric stored date makes
        // Long.parseLong throw NumberFormatException.
        Long epoch = 0l;
        if (timelineDao.loadAll().size() > 0) {
            epoch = Long.parseLong(timelineDao.loadAll().get(timelineDao.loadAll().size() - 1).getTimelineUploadDate());
        }

        timelineService.fetchTimeline(id, epoch, timelineResponseCallback);
    }

    public void saveMyTimeline(TimelineResponse timelineResponse) {
        // Walks the returned list from its end to its start, so the item at index 0 is written
        // last.
        for (int i = timelineResponse.getTimeline().size() - 1; i >= 0; i--) {
            com.teldevik.appbuilder.onlineorders.dao.Timeline timelineDaoValue = new Timeline();
            com.teldevik.appbuilder.onlineorders.splash.timeline.models.Timeline timelineApiValue = timelineResponse.getTimeline().get(i);
            timelineDaoValue.setDescription(timelineApiValue.getDescription());
            timelineDaoValue.setTimelineId(timelineApiValue.getTimelineId());
            timelineDaoValue.setTimelineUploadDate(timelineApiValue.getUpdatedAt());
            timelineDaoValue.setTimelineUrl(timelineApiValue.getImage());
            timelineDaoValue.setTitle(timelineApiValue.getTitle());
            try {
                // A status of true keeps the item through insertOrReplace, and false removes it.
                // An exception for one item is swallowed, so the loop goes on with the rest.
                if (timelineApiValue.isStatus()) {
                    timelineDao.insertOrReplace(timelineDaoValue);
                } else {
                    timelineDao.delete(timelineDaoValue);
                }
            } catch (Exception e) {


            }

        }
    }

    public List<Timeline> getTimeline() {
        List<Timeline> timelineList = null;
        timelineList = timelineDao.loadAll();
        // Reverses the loaded list in place, so rows come out in the opposite order from loadAll;
        // an empty table gives an empty list.
        Collections.reverse(timelineList);
        return timelineList;

    }


    /**
     * Inserts five fixed posts with timeline ids 1 to 5, using insert rather than insertOrReplace.
     */
    public void createSampleTimeline() {

        com.teldevik.appbuilder.onlineorders.dao.Timeline timline = new Timeline();
        timline.setTitle("Sample Grill posted");
        timline.setTimelineUrl("https://scontent.fdel1-1.fna.fbcdn.net/hphotos-xtf1/v/t1.0-9/11058115_1669159816632799_1368512423389470090_n.jpg?oh=8077741a745a267d4d9914676d962d17&oe=56AEB31A");
        timline.setTimelineId(1l);
        timline.setDescription("It’s been a year of Sample Grill, India already! Help us celebrate it with a memory. ");
        timline.setTimelineUploadDate("2015-11-11 14:38:58");
        timelineDao.insert(timline);


        com.teldevik.appbuilder.onlineorders.dao.Timeline timeline2 = new Timeline();
        timeline2.setTitle("Sample Grill posted");
        timeline2.setTimelineUrl("https://scontent.fdel1-1.fna.fbcdn.net/hphotos-xaf1/t31.0-8/s960x960/12186687_1668498746698906_2389162368569191472_o.png");
        timeline2.setTimelineId(2l);
        timeline2.setDescription("True love tastes like the Sample Grill Strawberry Sundae.\nIt’s like they were made for each other." +
                "If you don’t believe us then try the Sample Grill Strawberry Sundae available at just Rs 25!");
        timeline2.setTimelineUploadDate("2015-11-10 14:38:58");
        timelineDao.insert(timeline2);


        com.teldevik.appbuilder.onlineorders.dao.Timeline timeline3 = new Timeline();
        timeline3.setTitle("Sample Grill posted");
        timeline3.setTimelineUrl("https://scontent.fdel1-1.fna.fbcdn.net/hphotos-xfa1/t31.0-8/12185385_1668436520038462_2653203148591817410_o.jpg");
        timeline3.setTimelineId(3l);
        timeline3.setDescription("Buy any Whopper and get a Crispy Veg/Chicken Burger absolutely FREE! ");
        timeline3.setTimelineUploadDate("2015-11-06 14:38:58");
        timelineDao.insert(timeline3);

        com.teldevik.appbuilder.onlineorders.dao.Timeline timeline4 = new Timeline();
        timeline4.setTitle("Sample Grill posted");
        timeline4.setTimelineUrl("https://scontent.fdel1-1.fna.fbcdn.net/hphotos-xta1/v/t1.0-9/12190055_1666958533519594_7944665915851176201_n.jpg?oh=af07692beaf1b13f2cdcdd1cd26495a0&oe=56B446E0");
        timeline4.setTimelineId(4l);
        timeline4.setDescription("Sample Grill is coming to Hyderabad on 1st November with a special treat. Pre - book your Whopper and get a free whopper t-shirt if you’re one of the 500 customers to pre-book.");
        timeline4.setTimelineUploadDate("2015-10-30 14:38:58");
        timelineDao.insert(timeline4);


        com.teldevik.appbuilder.onlineorders.dao.Timeline timeline5 = new Timeline();
        timeline5.setTitle("Sample Grill posted");
        timeline5.setTimelineUrl("https://scontent.fdel1-1.fna.fbcdn.net/hphotos-xtp1/v/t1.0-9/11873798_1644164975798950_8731517184191098374_n.png?oh=8f105cef959ff0bbb4f8481f1bcbe8bd&oe=56F1E5D4");
        timeline5.setTimelineId(5l);
        timeline5.setDescription("Sample Grill is set to launch in Jayanagar on the 12th August, Commercial Street on the 14th August and Indiranagar on the 16th August.");
        timeline5.setTimelineUploadDate("2015-08-10 14:38:58");
        timelineDao.insert(timeline5);


    }
}
