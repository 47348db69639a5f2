/*
 * Downloads images through the inherited queue, but runs several downloads at once instead of one,
 * and caches bitmaps by target URI in this instance's own table. A URI already cached is answered
 * at enqueue time without queuing. Otherwise processRequest pops the head under the lock, counts
 * it in _currentTaskCount and starts an ImageDownloadTask. finishProcessingAndCheckNewTask caches
 * the result, releases the slot and starts more entries while readyToProcess allows.
 */
package com.melnofen.android.core.util;

import android.graphics.Bitmap;

import com.melnofen.android.core.response.ImageResponseObject;
import com.melnofen.android.core.task.ImageDownloadTask;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.shared.Logr;

public class ImageRequestManager extends DataRequestManager {
    private static ImageRequestManager _instance = null;
    private static final int MAX_TASK_COUNT = 5;
    /**
     * Number of started entries that have not yet passed through finishProcessingAndCheckNewTask;
     * raised in processRequest and lowered in finishProcessingAndCheckNewTask.
     */
    private int _currentTaskCount = 0;

    /**
     * Returns the singleton instance of this ImageRequestManager.
     *
     * @return The ImageRequestManager singleton object
     */

    public static ImageRequestManager getManager() {
        if (_instance == null) {
            _instance = new ImageRequestManager();
        }
        return _instance;
    }

    /**
     * This method will clear the list of images to be requested.
     */
    public void clearImageRequests() {
        // Downloads already running keep their slots; each releases it when it finishes.
        _requests.clear();
    }

    @Override
    public void enqueueRequest(RequestCallSpec wrapper) {
        if (wrapper != null) {
            boolean cacheResults = wrapper.cacheResults();
            boolean alreadyHaveData = _parsedDataTable.containsKey(wrapper.getTargetUri());

            // A cache hit calls the listener directly on the caller's thread with the stored
            // bitmap, whatever the operation, and nothing is queued; a null wrapper is dropped.
            if (cacheResults && alreadyHaveData) {
                wrapper.getImageResponseListener().populateImage((Bitmap) _parsedDataTable.get(wrapper.getTargetUri()), wrapper.getTargetUri());
            } else {
                // The overrides here never clear the inherited _readyToProcess flag, so the base
                // class puts high-priority specs at index 0, ahead of every waiting entry.
                super.enqueueRequest(wrapper);
            }
        }
    }

    @Override
    public void enqueueTask(Object taskObj) {
        super.enqueueTask(taskObj);
    }

    @Override
    protected void processRequest() {
        Logr.info("Got <" + _requests.size() + "> ");

        RequestCallSpec spec = null;
        Request request = null;

        try {
            synchronized (_requests) {
                if (readyToProcess()) {
                    request = _requests.get(0);
                    // Unlike the base class, the head is removed before it starts, so the queue
                    // holds only waiting entries and several can run at once.
                    _requests.remove(0);

                    if (request.getTask() != null) {
                        (request.getTask()).execute();
                    } else {
                        spec = request.getWrapper();
                    }

                    if (spec != null) {
                        _currentTaskCount++;
                        ImageDownloadTask task = new ImageDownloadTask();
                        task.execute(spec);
                    } else {
                        // A plain task takes a slot that processNextRequest gives back at once, so
                        // the next entry is tried straight away without waiting for the task to
                        // end.
                        _currentTaskCount++;
                        processNextRequest(null, false);
                    }
                }
            }
        } catch (final Throwable e) {
            Logr.error("ERROR in ImageRequestManager processRequest: " + e.getMessage());

            if (e instanceof OutOfMemoryError) {
                // This clears the table of the DataRequestManager singleton, which is a separate
                // instance from this manager.
                DataRequestManager.getManager().clearCache();
            }

            if (spec != null) {
                spec.getImageResponseListener().populateImageFailed(spec.getTargetUri());
            }

            ImageResponseObject imageResponse = new ImageResponseObject(request.getWrapper(), null);
            finishProcessingAndCheckNewTask(imageResponse, true);
        }
    }

    @Override
    protected void finishProcessingAndCheckNewTask(Object result, boolean exceptionOccured) {
        RequestCallSpec wrapper = null;

        try {
            if (result != null) {
                final ImageResponseObject imageResponse = (ImageResponseObject) result;

                wrapper = imageResponse.getCallSpec();

                boolean alreadyHaveData = _parsedDataTable.containsKey(wrapper.getTargetUri());
                boolean cacheResults = wrapper.cacheResults();

                // Stores only when caching is on, the URI is not stored yet and no failure was
                // reported, so the first bitmap kept for a URI is never replaced.
                if (cacheResults && !alreadyHaveData && !exceptionOccured) {
                    _parsedDataTable.put(wrapper.getTargetUri(), imageResponse.getImage());
                }
            }
        } catch (Exception e) {
            Logr.error("ERROR in ImageRequestManager finishProcessingAndCheckNewTask: " + e.getMessage());

            if (wrapper != null) {
                wrapper.getImageResponseListener().populateImageFailed(wrapper.getTargetUri());
            }
        } finally {
            // The slot is released even when caching threw, so a failed result cannot keep the
            // count raised.
            _currentTaskCount--;

            // Checked outside the lock; processRequest checks again under the lock before it pops
            // the head.
            if (readyToProcess()) {
                processRequest();
            }
        }
    }

    public void processNextRequest(Object result, boolean exceptionOccured) {
        finishProcessingAndCheckNewTask(result, exceptionOccured);
    }

    private boolean readyToProcess() {
        // With 5 running a sixth still starts, since 5 <= 5 is true; at 6 nothing more starts
        // until one finishes.
        return (_currentTaskCount <= MAX_TASK_COUNT) && _requests.size() > 0;
    }
}
