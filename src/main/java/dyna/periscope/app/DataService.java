/*
 * Runs background polling for list data. Each delivered intent may carry a list under the list
 * key, and then callThread makes sure a polling thread is running. That thread calls
 * ListHttpRequest1.getListJson about every 20 seconds, passing this service, which implements
 * UpdateHandlerInterface. updateUI rebroadcasts each list it receives as DataFetchedSuccess.
 */
package dyna.periscope.app;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import dyna.periscope.classes.HeaderInfo;
import dyna.periscope.httprequest.ListHttpRequest1;

import java.util.ArrayList;

public class DataService extends IntentService implements UpdateHandlerInterface {
    /**
     * These two fields are static, so every service instance shares the flag and the thread; the
     * loop ends only once loopFlag becomes false.
     */
    static Boolean loopFlag = true;
    static Thread thread = null;
    ShareData sharedData = new ShareData(ListViewData.mContext);
    private ArrayList<HeaderInfo> itemList;

    public DataService() {
        super("");
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle bundle = intent.getExtras();

        if (bundle.containsKey("list")) {
            itemList = (ArrayList<HeaderInfo>) bundle.getSerializable("list");

            Log.d("Listsize", String.valueOf(itemList.size()));

        }
        // The polling thread outlives onHandleIntent; an intent delivered while it lives starts
        // no other.
        callThread();
    }

    public void callThread() {
        if (thread != null && thread.isAlive()) {
            return;
        }

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (loopFlag) {
                    Log.d("threadloop", "Running");
                    ListHttpRequest1 listHttpRequest1 = new ListHttpRequest1(DataService.this);
                    listHttpRequest1.getListJson(DataService.this);

                    try {

                        // wait must hold the Runnable's own monitor or it throws
                        // IllegalMonitorStateException. The 20000 ms timeout makes it a 20 s pause
                        // between requests, and an interrupt is only printed before the next round
                        // starts.
                        synchronized (this) {
                            wait(20000);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        thread.start();
    }

    @Override
    public void updateUI(ArrayList<HeaderInfo> obj, String calledStr) {
        Log.d("updateUI", "updateUI");
        itemList = obj;
        Intent getDeviceData = new Intent("DataFetchedSuccess");
        getDeviceData.setAction("DataFetchedSuccess");
        getDeviceData.putExtra("list", obj);
        sendBroadcast(getDeviceData);
    }
}
