/*
 * Keeps the short video page's inputs in an androidx ViewModel, so they outlive configuration
 * changes of the activity; the host writes params and positionToComment, and the page reads them.
 */
package com.drabetro.client.data.viewmodel;

import androidx.lifecycle.ViewModel;

import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.ui.shotvideo.DataType;

import java.util.List;

/** The short video page's parameters, set by its host screen on the activity's view model. */
public class VideoViewModel extends ViewModel {

    /**
     * Created eagerly, so it is never null unless a caller replaces it.
     */
    public Params params = new Params();
    /** Opens the comment writer once the list is shown. */
    public boolean positionToComment;

    public static class Params {
        public String maxId;
        public String lastId;
        /** Items handed in by the host; null or empty: the page asks the server. */
        public List<BlogWorksEntity> list;
        public int pos;
        /** Null: the single post blogId. */
        public DataType dataType;
        public boolean isMp;
        public String blogId;
        /**
         * Starts at 1, so the first page asked for is page 1.
         */
        public int pageNo = 1;
    }
}
