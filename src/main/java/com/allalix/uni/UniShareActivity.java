/*
 * Shows a three-column grid of share targets for one image URL handed over in the intent, and
 * shares that image to the target the user taps. A tap loads the URL as a Bitmap inside a
 * Flowable, then passes it to the share helper together with the media chosen at tap time. Tapping
 * the outer layout closes the screen.
 */
package com.allalix.uni;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.share.ShareAdapter;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.GlideUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class UniShareActivity extends BaseActivity {
    public static final String SHARE_DATA = "share_data";

    /**
     * The URL travels under SHARE_DATA, and onCreate reads it back with the same key.
     */
    public static void start(Context context,String url){
        Intent intent = new Intent(context,UniShareActivity.class);
        intent.putExtra(SHARE_DATA,url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uni_share);
        String url = getIntent().getStringExtra(SHARE_DATA);
        RecyclerView recyclerView = findViewById(R.id.grid_dialog_bottom);
        // The root layout acts as a dismiss area, so a tap outside the grid finishes the activity.
        findViewById(R.id.layout).setOnClickListener(view -> finish());
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        ShareAdapter adapter = new ShareAdapter(this);
        adapter.setData(YxShareUtils.getShareMedias());
        recyclerView.setAdapter(adapter);
        // Each tap builds a new load-and-share chain and registers it with addDisposable, so
        // repeated taps each share once their own load finishes.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (view, position) -> {
            SHARE_MEDIA media = adapter.getItem(position);
            // The blocking bitmap load runs inside Flowable.create, so the schedulers applied by
            // compose decide the thread it runs on rather than the click handler.
            addDisposable(Flowable.<Bitmap>create(emitter -> {
                Bitmap bitmap = GlideUtil.loadBitmap(UniShareActivity.this, url, Integer.MIN_VALUE);
                    // A null bitmap completes the stream without emitting, so _onNext never runs
                    // and nothing is shared.
                    if(bitmap!=null){
                        emitter.onNext(bitmap);
                    }else{
                        emitter.onComplete();
                    }
            }, BackpressureStrategy.BUFFER).compose(YxSchedulers.switchSchedulers())
                    .subscribeWith(new YxSubscriber<Bitmap>(this) {
                        @Override
                        public void _onNext(Bitmap bitmap) {
                            // The media was captured from the adapter at tap time, so the image
                            // goes to the target that was tapped even if the grid changes
                            // meanwhile.
                            YxShareUtils.shareImage(UniShareActivity.this, bitmap, media);
                        }
                    }));
        });
    }
}
