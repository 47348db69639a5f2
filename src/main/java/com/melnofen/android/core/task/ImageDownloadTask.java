package com.melnofen.android.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.melnofen.android.core.exception.MobileRuntimeException;
import com.melnofen.android.core.response.ImageResponseObject;
import com.melnofen.android.core.util.BitmapUtil;
import com.melnofen.android.core.util.CollectionUtil;
import com.melnofen.android.core.util.DataCallUtil;
import com.melnofen.android.core.util.DataRequestManager;
import com.melnofen.android.core.util.ImageRequestManager;
import com.melnofen.android.core.util.TargetHost;
import com.melnofen.android.core.view.LoadingImageView;
import com.melnofen.shared.Logr;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Downloads an image, optionally crops and scales it, and hands it to the image listener
 */
public class ImageDownloadTask extends AsyncTask<RequestCallSpec, Void, Object> {

    /**
     * Written by doInBackground on any Throwable and read in onPostExecute to choose the failure
     * path. A listener exception is stored here only when no earlier one exists.
     */
    protected Throwable _exception = null;
    private Class<?> _expectedResultClass;
    private String _uri;

    @Override
    protected Object doInBackground(RequestCallSpec... params) {

        // Created before the try so a response object is always returned, even when it has no call
        // spec or bitmap.
        ImageResponseObject responseObj = new ImageResponseObject();
        BufferedInputStream iStreamBuffered = null;
        InputStream iStream = null;
        RequestCallSpec call = null;

        try {
            // Any specs after the first are ignored; an empty array is reported as a failure.
            int numCalls = params.length;
            Logr.info("Got numcalls <" + numCalls + ">");
            if (numCalls > 0) {
                call = params[0];
                _uri = call.getTargetUri();
                List<CollectionUtil.Pair<String, Object>> xData = call.getExtraData();
                // The first extra-data pair must hold a Map of options keyed by LoadingImageView
                // constants. A missing pair or a wrong type throws here and is caught below as a
                // failed load.
                Map<String, Object> imageExtras = (Map<String, Object>) xData.get(0).getValue();
                responseObj.setCallSpec(call);
                _expectedResultClass = call.getExpectedResultClass();
                Context context = call.getContext();
                TargetHost targetHost = call.getTargetHost();
                Integer version = call.getVersion();
                iStream = DataCallUtil.sendDataGETRequest(context, _uri, targetHost, version);

                // An 8 KB (8192-byte) buffer sits over the raw network stream.
                iStreamBuffered = new BufferedInputStream(iStream, 8 * 1024);

                // decodeStream gives null for data it cannot decode. In that case no bitmap is set
                // and the listener later receives a null image rather than a failure.
                Bitmap bitmap = BitmapFactory.decodeStream(new PatchInputStream(iStreamBuffered));
                if (bitmap != null) {
                    Bitmap croppedImage = bitmap;
                    boolean cropImage = false;
                    int percentage = 0;
                    int horzStartPosition = 0;
                    int vertStartPosition = 0;

                    if (imageExtras.get(LoadingImageView.IMAGE_CROP) != null) {
                        cropImage = ((Boolean) imageExtras.get(LoadingImageView.IMAGE_CROP)).booleanValue();
                    }

                    if (cropImage) {
                        // With cropping on, all three options must be present, or unboxing a null
                        // throws and the load fails.
                        percentage = ((Integer) imageExtras.get(LoadingImageView.PERCENTAGE)).intValue();
                        horzStartPosition = ((Integer) imageExtras.get(LoadingImageView.HORZ_START_POS)).intValue();
                        vertStartPosition = ((Integer) imageExtras.get(LoadingImageView.VERT_START_POS)).intValue();
                    }

                    // Cropping needs all three values non-zero. For example, crop=true with
                    // percentage 50 but a horizontal start of 0 leaves the image uncropped.
                    if (cropImage && (percentage != 0 && horzStartPosition != 0 && vertStartPosition != 0)) {
                        croppedImage = BitmapUtil.getCroppedBitmap(bitmap, horzStartPosition, vertStartPosition, percentage);
                        // The original is recycled only when a new bitmap came back; recycling a
                        // returned same object would destroy the result.
                        if (croppedImage != bitmap) {
                            bitmap.recycle();
                        }
                    }

                    Bitmap scaledImage = croppedImage;
                    boolean scaleImage = false;
                    int scaleHeight = 0;
                    int scaleWidth = 0;

                    if (imageExtras.get(LoadingImageView.IMAGE_SCALE) != null) {
                        scaleImage = ((Boolean) imageExtras.get(LoadingImageView.IMAGE_SCALE)).booleanValue();
                    }

                    if (scaleImage) {
                        scaleHeight = ((Integer) imageExtras.get(LoadingImageView.SCALE_HEIGHT)).intValue();
                        scaleWidth = ((Integer) imageExtras.get(LoadingImageView.SCALE_WIDTH)).intValue();
                    }

                    // Scaling needs both sizes non-zero; a width of 400 with a height of 0 leaves
                    // the image unscaled.
                    if (scaleImage && (scaleHeight != 0 && scaleWidth != 0)) {
                        scaledImage = BitmapUtil.scaleBitmap(croppedImage, scaleWidth, scaleHeight);
                        // Same rule as for cropping: recycle the input only if scaleBitmap
                        // produced a separate bitmap.
                        if (scaledImage != croppedImage) {
                            croppedImage.recycle();
                        }
                    }

                    responseObj.setBitmap(scaledImage);
                }

                Logr.info("Got result <" + responseObj + ">");
            } else {
                throw new MobileRuntimeException("No calls specified");
            }

        } catch (Throwable t) {
            Logr.error("Failed to load data for call <" + call + ">", t);
            // After running out of memory, the DataRequestManager cache is cleared to give memory
            // back.
            if (t instanceof OutOfMemoryError) {
                // free memory held by cached data
                DataRequestManager.getManager().clearCache();
            }
            _exception = t;
        } finally {
            // Both streams are closed, and a failed close is only logged so it cannot replace the
            // load result.
            try {
                if (iStream != null) {
                    iStream.close();
                }
                if (iStreamBuffered != null) {
                    iStreamBuffered.close();
                }
            } catch (IOException e) {
                Logr.debug("Unable to close input streams", e);
            }
        }

        return responseObj;
    }

    @Override
    protected final void onPostExecute(Object result) {

        ImageResponseObject response;
        response = (ImageResponseObject) result;
        try {
            // A download or decoding that threw takes the failure path below.
            if (_exception != null) {
                // Rethrowing sends a background failure into the same catch block as a listener
                // failure.
                throw new MobileRuntimeException("Unable to load image <" + _uri + ">");
            }
            // Runs on the UI thread; the image may be null when decoding gave none, and the
            // listener gets it with the request URI.
            response.getCallSpec().getImageResponseListener().populateImage(response.getImage(),_uri);

            // The request queue moves on here only after success; the failure path calls
            // onRequestFailed instead.
            ImageRequestManager.getManager().processNextRequest(result, false);
        } catch (Exception e) {
            Logr.error("Unable to populate image", e);
            // The call spec is null when the failure came before setCallSpec, for example with no
            // specs given, so no listener can be told.
            if (response != null && response.getCallSpec() != null) {
                response.getCallSpec().getImageResponseListener().populateImageFailed(_uri);
            }
            // Reports the failure with the exception from doInBackground, or the listener's when
            // only the listener failed.
            if (_exception == null) {
                this._exception = e;
            }
            ImageRequestManager.getManager().onRequestFailed(_exception, _expectedResultClass);
        }
    }

    /**
     * Keeps skipping until the requested byte count is reached or the stream stops advancing
     */
    private class PatchInputStream extends FilterInputStream {

        public PatchInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long n) throws IOException {
            // A single skip on the wrapped stream may move fewer bytes than asked. For n=100,
            // skips of 60 then 40 return 100; a skip of 0 ends the loop, so the count can fall
            // short at end of stream.
            long m = 0L;
            while (m < n) {
                long _m = in.skip(n - m);
                if (_m == 0L) {
                    break;
                }
                m += _m;
            }
            return m;
        }
    }
}
