package com.draveto.instacollage.photolayout.libs.asyntask;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack,Integer,Boolean>{

    /**
     * Set in doInBackground and read by the completion and cancel callbacks. Still null when the
     * task is cancelled while queued: then no work ran and no callback is told.
     */
    AsyncCallBack[]_params;

    @Override
    protected Boolean doInBackground(AsyncCallBack... params) {
        this._params = params;
        int count = params.length;
        for(int i =0;i<count;i++){
            params[i].workToDo();
        }

        return true;
    }


    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread after every workToDo has returned.
        int count = _params.length;
        for(int i =0;i<count;i++){
            _params[i].onComplete();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (_params == null) return;
        int count = _params.length;
        for(int i =0;i<count;i++){
            _params[i].onCancelled();
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        // The super call already runs onCancelled(), so each callback gets onCancelled() and then
        // onCancelled(result).
        super.onCancelled(result);
        if (_params == null) return;
        int count = _params.length;
        for(int i =0;i<count;i++){
            // The result is null when doInBackground never returned one.
            _params[i].onCancelled(result != null && result);
        }

    }

}
