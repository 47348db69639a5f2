package com.melnofen.android.core.util;

import android.os.AsyncTask;

import com.melnofen.android.core.activity_helpers.DataResponseListener;
import com.melnofen.android.core.task.ParseHandlerTask;
import com.melnofen.android.core.task.RequestCallSpec;
import com.melnofen.shared.Logr;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * <p>The DataRequestManager handles queuing, sequencing, and parsing of data requests, but not image requests.</p>
 */
public class DataRequestManager
{

    // TODO: Save/restore the parsed data set across orientation changes

    public static final String POST     = "POST";
    public static final String GET      = "GET";
    public static final String FORM_POST = "POST w/ Attachment";


    //make it a singleton
    private static DataRequestManager _instance = null;

    /**
     * Returns the singleton instance of this DataRequestManager.
     *
     * @return The DataRequestManager singleton object
     */

    public static DataRequestManager getManager()
    {

        // Created lazily on first call, with no locking around the check.
        if (_instance == null)
        {
            _instance = new DataRequestManager();
        }
        return _instance;
    }

    // One row for each data class.  Each row contains the Listeners which are listening for data of that type.  Responses are sent to all listed listeners.
    protected final Map<Class<?>, Set<DataResponseListener>> _listeners   = Collections.synchronizedMap(new HashMap<Class<?>, Set<DataResponseListener>>());

    //keep track of requests, most common is just one though
    protected final Vector<Request> _requests  = new Vector<Request>();

    /**
     * Only one request runs at a time. This flag goes false when the head of the queue is started
     * and true again in finishProcessingAndCheckNewTask, or in clearDataRequests when nothing runs.
     */
    protected boolean _readyToProcess = true;
    /**
     * Parsed results keyed by target URI. An entry is only served from here for GET requests whose
     * spec asks for caching.
     */
    protected Map<String, Object> _parsedDataTable = CollectionUtil.newHashMap();
    /**
     * Set when the current result came from _parsedDataTable, so finishing it does not write the
     * same value back into the table.
     */
    protected boolean _inTable = false;

    public DataRequestManager()
    {

    }

    /**
     * Clears our internal cache.  This will be automatically called when we get an OutOfMemoryError.
     */

    public void clearCache()
    {
        // TODO: Maybe just randomly clear some entries, not the whole thing?
        Logr.error("Trying to clear cache to save ourselves");
        _parsedDataTable.clear();
    }


    public void removeFromCache(RequestCallSpec wrapper)
    {
        _parsedDataTable.remove(wrapper.getTargetUri());

    }

    /**
     * <p>Puts this request on the queue, which will fire it off once any previous requests have completed.</p>
     * @param wrapper
     *
     * @see RequestCallSpec
     */

    public void enqueueRequest( RequestCallSpec wrapper )
    {

        // Queue edits and the start check share one lock, so a request cannot be added while
        // another caller is picking the head.
        synchronized(_requests)
        {
            // Push any high-priority (usually primary-data) requests to the front of the line
            if (wrapper.getThreadPriority() == RequestCallSpec.THREAD_PRIORITY_HIGH)
            {
                // High-priority requests go ahead of everything waiting, but behind the request at
                // index 0 while it runs, since finishing removes the head by index 0.
                _requests.insertElementAt(new Request(wrapper), _readyToProcess ? 0 : 1);
            }
            else
            {
                _requests.add(new Request(wrapper));
            }

            processRequest();
        }
    }



    /**
    * This method will clear the list of requests.
    */
    public void clearDataRequests()
    {
        synchronized(_requests)
        {
            // A request still running stays at the head, so its finishing removes it and not a
            // request enqueued after the clear; the gate stays closed until then.
            _requests.setSize(_readyToProcess ? 0 : Math.min(_requests.size(), 1));
            _readyToProcess = _requests.isEmpty();
        }
    }


    /**
     * <p>Puts a non-standard task on the queue, which will fire it off once requests ahead of it have completed.</p>
     *
     * @param taskObj
     */
    public void enqueueTask(Object taskObj)
    {
        synchronized(_requests)
        {
            // The unchecked cast means a non-AsyncTask argument throws ClassCastException here,
            // before anything is queued.
            @SuppressWarnings("unchecked")
            final AsyncTask<Void, Void, Object> task = (AsyncTask<Void, Void, Object>)taskObj;

            _requests.add(new Request(task));
            processRequest();
        }
    }


    /**
     * <p>Starts the first request on the queue if the previous request has completed. Otherwise, does nothing</p>
     * @see ParseHandlerTask
     */

    protected void processRequest()
    {
        Logr.info("Got <" + _requests.size() + "> requests and ready: <" + _readyToProcess + ">");
        // The head request stays in the queue while it runs. It is only removed in
        // finishProcessingAndCheckNewTask, which finds it at index 0.
        if ((_requests.size() > 0) && (_readyToProcess == true))
        {
            _readyToProcess = false;
            _inTable = false;

            Request request = _requests.get(0);
            Logr.debug("Got request <" + request + ">");

            //figure out if the task is a data request or ending task if only an observer
            if (request.getTask()!= null)
            {
                (request.getTask()).execute();
            }
            else
            {
                RequestCallSpec spec = request.getWrapper();
                String operation = spec.getOperation();
                boolean cacheResults = spec.cacheResults();
                boolean alreadyHaveData = _parsedDataTable.containsKey(spec.getTargetUri());
                Logr.debug("Got request for uri <" + spec.getTargetUri() + "> and operation <" + operation + ">: cacheResults? <" +cacheResults + "> In existing data? <"+alreadyHaveData+"> ");
                // The cache is used only when all three hold. POST and form posts always go to the
                // network, even if a result is stored for that URI.
                if (cacheResults && alreadyHaveData && operation.equals(GET))
                {
                    _inTable = true;
                    // Completes synchronously on the calling thread, which re-enters
                    // processRequest through finishProcessingAndCheckNewTask. Cached requests run
                    // back to back as one call chain.
                    onRequestComplete(_parsedDataTable.get(spec.getTargetUri()));
                }
                else
                {
                    ParseHandlerTask task = new ParseHandlerTask();

                    task.execute(spec);
                }
            }
        }
    }

    /**
     * <p>Passes an exception thrown while a task was executing on to the registered listeners.</p>
     */
    public void onRequestFailed(final Throwable exception, Class<?> expectedResultClazz)
    {
        try
        {
            if (exception != null)
            {
                String msg = exception.getMessage();
                Class<? extends Throwable> exceptionClazz = exception.getClass();
                Logr.debug("Got exception <"+msg+"> <"+exceptionClazz+"> from datatask", exception); //$NON-NLS-1$ //$NON-NLS-2$

                //if we got an out of memory error let's clear the cache
                if  (exception instanceof OutOfMemoryError)
                {
                    Logr.error("Out of memory.  Trying to clear cache to save ourselves");
                    clearCache();
                }
            }

            // Retrieve the listener's who are registered
            synchronized(_listeners)
            {
                // Listeners are only told when a request is still queued, because the spec passed
                // to them comes from the head request.
                if (_listeners.size() > 0 && CollectionUtil.isNotEmpty(_requests))
                {
                    Request request = _requests.get(0);
                    // Unlike onRequestComplete, the listener set comes from the expected class,
                    // since a failed request has no result object to key by.
                    Set<DataResponseListener> listeners = _listeners.get(expectedResultClazz);

                    if (listeners != null)
                    {
                        Iterator<DataResponseListener> i = listeners.iterator();

                        while (i.hasNext())
                        {
                            DataResponseListener mListener = i.next();
                            Logr.debug("Sending exception to listener <"+mListener+">");

                            // give the listener the necessary data
                            //so that it can perform logic to handle failure

                            RequestCallSpec spec = (request == null)? null:request.getWrapper();
                            try
                            {
                                mListener.handleTaskException(exception, expectedResultClazz, spec);
                            }
                            catch (Exception e)
                            {
                                //Catching here to make sure other listeners are notified
                                Logr.error("One of the listeners barfed on handleTaskException" ,e);
                            }
                        }
                    }
                }
            }

        }
        finally
        {

            //Regardless of whether an exception already occured and was handled
            //We should still follow through with finishProcessingAndCheckNewTask() so that
            //the failed request is removed from the queue.

            finishProcessingAndCheckNewTask(null, true);
        }
    }

    /**
     * <p>Called by the paired ParseHandlerTask when data has arrived.</p>
     * @param result
     */

    public void onRequestComplete(Object result)
    {
        // If a listener throws, the failure is still recorded here. That stops the result from
        // being cached, and the queue still advances.
        boolean exceptionOccured = false;

        try
        {
            // Retrieve the listener's who are registered
            synchronized(_listeners)
            {
                // A null result throws NullPointerException here. It is caught below, and the
                // request is finished as failed.
                Set<DataResponseListener> listeners = _listeners.get(result.getClass());

                if (listeners != null)
                {

                    Iterator<DataResponseListener> i = listeners.iterator();
                    while (i.hasNext())
                    {
                        DataResponseListener mListener = i.next();
                        // Each listener is populated at most once. Later results of the same class
                        // are ignored while it reports hasBeenPopulated.
                        if (!mListener.hasBeenPopulated())
                        {
                            Logr.debug("Got unpopulated listener, populating with <"+result+">");
                            try
                            {
                                mListener.doPopulateView(result);
                            }
                            catch (Exception e)
                            {
                                //Catching here to make sure other listeners are populated
                                exceptionOccured = true;
                                Logr.error("One of the listeners barfed on doPopulateView", e);
                            }
                        }
                        else
                            Logr.debug("Got already-populated listener<"+mListener+">, ignoring <"+result+">");
                    }
                }
                else
                    Logr.debug("No listeners for this data.  Sorry!");
            }
        }
        catch (Exception e)
        {
            exceptionOccured = true;
            Logr.error("DRM got an exception: "+e.getMessage(), e);
        }
        finally
        {
            finishProcessingAndCheckNewTask(result, exceptionOccured);
        }
    }

    protected void finishProcessingAndCheckNewTask(Object result, boolean exceptionOccured)
    {
        // An empty queue leaves _readyToProcess as it was.
        if (!_requests.isEmpty())
        {
            Request request = _requests.get(0);
            _requests.remove(0);

            RequestCallSpec wrapper = request.getWrapper();

            // Only fresh network results are cached. Results served from the table, failures and
            // null results are not stored.
            if (result != null
                    && !_inTable
                    && !exceptionOccured)
            {
                if (wrapper != null)
                {
                    _parsedDataTable.put(wrapper.getTargetUri(), result);
                }
            }
            //ok to process next task
            _readyToProcess = true;

            //try to process if anymore request stacked up
            processRequest();
        }
    }

    /**
     * This method will register a listener to get response callbacks for the data it specifies (via the second parameter).
     *
     * @param listener
     * @param responseClazz
     */

    public void registerListener(DataResponseListener listener, Class<?> responseClazz)
    {
        synchronized(_listeners)
        {
            Set<DataResponseListener> listeners = _listeners.get(responseClazz);

            if (listeners == null)
            {
                // A new set is only put into the map below when a listener is actually added.
                listeners = Collections.synchronizedSet(new HashSet<DataResponseListener>());
            }

            if (!listeners.contains(listener))
            {
                Logr.debug("Adding listener for class <"+responseClazz+"> to <"+listener+">");
                listeners.add(listener);
                _listeners.put(responseClazz, listeners);
            }
            else
            {
                Logr.debug("<"+responseClazz+"> listener already added to <"+listener+">");
            }
        }
    }


    /**
     * Remove an already-registered listener from a certain response object.
     *
     * @param listener
     * @param clazz
     */

    public void unregisterListener(DataResponseListener listener, Class<?> clazz)
    {
        synchronized(_listeners)
        {
            Set<DataResponseListener> listeners = _listeners.get(clazz);

            if (listeners != null)
            {
                if (listeners.contains(listener))
                {
                    Logr.debug("Removing listener for class <"+clazz+"> from <"+listener+">");
                    listeners.remove(listener);
                }

                // The set stays in the map even when it becomes empty, and an empty set still
                // makes listeners non-null.
                _listeners.put(clazz, listeners);
            }
        }
    }

    //only an object that is registered to listen to the backgrounded HTTP requests
    //has the right to get the responses back
    protected class Request
    {

        // We're either a data request, or else a task (which is an observer for an async task)
        private RequestCallSpec _wrapper;
        /**
         * Exactly one of _wrapper and _task is set, depending on which constructor was used.
         */
        private AsyncTask<Void, Void, Object> _task;

        public Request(RequestCallSpec wrapper)
        {
            _wrapper = wrapper;
        }

        public Request(AsyncTask<Void, Void, Object> task)
        {
            _task = task;
        }

        public RequestCallSpec getWrapper()
        {
            return _wrapper;
        }


        public AsyncTask<Void, Void, Object> getTask()
        {
            return _task;
        }

        @Override
        public String toString()
        {
            return "Request{" +
                    "_wrapper=" + _wrapper +
                    ", _task=" + _task +
                    '}';
        }
    }
}
