/*
 * Binds each BlogWorksEntity to a TikTokHolder page. For each page it preloads the video by
 * position, loads the thumbnail and avatar with Glide, and sets counts, icons and texts from the
 * item's flags. onBindViewHolder stores the position on the holder before BaseQuickAdapter calls
 * convert, because convert receives no position.
 */
package com.drabetro.client.ui.shotvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.client.R;
import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.tiktok.TikTokView;
import com.drabetro.client.tiktok.cache.PreloadManager;
import com.drabetro.client.view.detail.DetailRelateJournalistsView;
import com.drabetro.common.Common;

import java.util.List;

/** The pages of the short video pager: one post each; the player is moved in by the page. */
public class TikTokShortVideoAdapter extends BaseQuickAdapter<BlogWorksEntity, TikTokShortVideoAdapter.TikTokHolder> {

    public TikTokShortVideoAdapter(Activity activity, int layoutResId, List<BlogWorksEntity> data) {
        super(layoutResId, data);
        // Taps on these views go to the adapter's item child click listener rather than to the
        // item click.
        addChildClickViewIds(R.id.ivUserAvatar, R.id.tvBlogUser, R.id.llCollect, R.id.llComment, R.id.tvSendComment,
                R.id.llLike, R.id.llShare, R.id.tvFollow, R.id.tvRetract);
    }

    @NonNull
    @Override
    protected TikTokHolder createBaseViewHolder(@NonNull View view) {
        // Makes every page a TikTokHolder, whose views are looked up once at creation.
        return new TikTokHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TikTokHolder holder, int position) {
        // Set first because super ends in convert, which reads this position for the preload task.
        holder.position = position;
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull TikTokHolder holder, BlogWorksEntity item) {
        // Preload tasks are keyed by adapter position, so a rebound holder queues the video for
        // its new position.
        PreloadManager.getInstance(getContext()).addPreloadTask(item.videoUrl, holder.position);
        Glide.with(holder.itemView).load(item.videoThumb).into(holder.mTikTokView.thumb);
        Glide.with(holder.itemView).load(item.avatar).into((ImageView) holder.getView(R.id.ivUserAvatar));
        // The follow text and the like and collect icons switch on the item's flags, and the open
        // control is gone when brief is null or empty.
        holder.setText(R.id.tvBlogUser, "@" + item.nickname)
                .setText(R.id.tvFollow, item.isFollowed ? R.string.followed : R.string.attention)
                .setText(R.id.tvDesc, item.title)
                .setText(R.id.tvRetract, R.string.open)
                .setGone(R.id.tvRetract, item.brief == null || item.brief.isEmpty())
                .setImageResource(R.id.ivLike, item.isLiked ? R.mipmap.iv_like_red : R.mipmap.iv_like_white_solid)
                .setImageResource(R.id.ivCollect, item.isCollect ? R.mipmap.iv_collect_yellow : R.mipmap.iv_collect_white_solid)
                .setText(R.id.tvLike, count(item.likeCount, R.string.like))
                .setText(R.id.tvCollect, count(item.collectCount, R.string.collect))
                .setText(R.id.tvComment, count(item.commentCount, R.string.comment));
        // When comments are disabled, the send field reads as closed.
        holder.tvSendComment.setText(item.enableComment ? R.string.send_comment_atlas : R.string.comment_close);
        // The journalists row shows only for a non-empty list; hiding it when empty keeps a
        // recycled page from showing another post's names.
        boolean journalists = item.relateJournalists != null && !item.relateJournalists.isEmpty();
        holder.detailRelateJournalistsView.setVisibility(journalists ? View.VISIBLE : View.GONE);
        if (journalists) {
            holder.detailRelateJournalistsView.bindData(item.relateJournalists);
        }
    }

    private String count(int count, int label) {
        // A count of zero or less shows the label instead, so a post with no likes shows the like
        // text.
        return count > 0 ? Common.friendlyPv(count) : getContext().getString(label);
    }

    /** The views of a page; it is its item view's tag. */
    public static class TikTokHolder extends BaseViewHolder {
        /**
         * Written in onBindViewHolder on every bind.
         */
        public int position;
        public final TikTokView mTikTokView;
        /**
         * The R.id.container frame inside the page.
         */
        public final FrameLayout video_container;
        public final ImageView ivLike;
        public final ImageView ivCollect;
        public final TextView tvCollect;
        public final TextView tvComment;
        public final TextView tvSendComment;
        public final DetailRelateJournalistsView detailRelateJournalistsView;

        public TikTokHolder(@NonNull View view) {
            super(view);
            mTikTokView = view.findViewById(R.id.tiktokView);
            video_container = view.findViewById(R.id.container);
            ivLike = view.findViewById(R.id.ivLike);
            ivCollect = view.findViewById(R.id.ivCollect);
            tvCollect = view.findViewById(R.id.tvCollect);
            tvComment = view.findViewById(R.id.tvComment);
            tvSendComment = view.findViewById(R.id.tvSendComment);
            detailRelateJournalistsView = view.findViewById(R.id.detailRelateJournalistsView);
            // Lets code that holds only the item view fetch the holder with getTag.
            view.setTag(this);
        }
    }
}
