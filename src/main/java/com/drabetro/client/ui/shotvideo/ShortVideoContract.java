/*
 * Pairs the short video page's requests with the answers the page receives, and every answer comes
 * back through the view interface.
 */
package com.drabetro.client.ui.shotvideo;

import com.drabetro.client.base.IBasePresenter;
import com.drabetro.client.base.IBaseView;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.MenuNewsEntity;
import com.drabetro.client.data.model.TaskTip;
import com.drabetro.client.data.viewmodel.VideoViewModel;

import java.util.List;

public interface ShortVideoContract {

    interface IShortViewPresenter extends IBasePresenter {
        /**
         * Reads dataType, pageNo, maxId and lastId from params.
         */
        void getVideoList(VideoViewModel.Params params);

        void getVideoDetail(boolean isMp, String blogId);

        /**
         * isMp selects which server path the presenter posts to.
         */
        void like(boolean isMp, boolean like, boolean isDoubleClick, String postId, String trackId);

        void collect(boolean isMp, boolean collect, String postId, String trackId);

        /** followStatus 1: the member follows the author already, so this unfollows. */
        void follow(int followStatus, String userId);

        void delete(String postId);

        void login();

        /**
         * Shows a notice at most once per post.
         */
        void popAuditNotice(BlogWorksEntity blogWorksEntity);
    }

    interface IShortVideoView extends IBaseView {
        /** code 10008: the post was deleted. */
        void getVideoListResult(int code, List<BlogWorksEntity> list, int total);

        void getNewsListResult(MenuNewsEntity menuNewsEntity);

        /**
         * The presenter passes a null tip.
         */
        void likeResult(boolean success, TaskTip tip);

        void collectResult(boolean success, TaskTip tip);

        /**
         * followStatus is the value that was given to follow, that is, the state before the
         * request.
         */
        void followResult(int followStatus, boolean success, String followReminder);

        void deleteResult(boolean success);
    }
}
