/*
 * Shows gallery images in pages of perPage items, with a camera entry always at the front.
 * setNewData keeps the whole list in allData, resets the shown data to only the camera entry and
 * loads page 1. Callers then call addPage with higher page numbers to append further slices.
 * Clicks on a row reach onClick, which reads the view's tag as its ViewHolder and hands that row's
 * item to the ClickListener if one is set.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.GalleryModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;
import live.gem.coreapp.vendor.android.java.GlideApp;

public class GalleryListViewAdapter extends BaseListViewAdapter<GalleryListViewAdapter.ViewHolder, GalleryModel> {

    private ClickListener    clickListener;

    /**
     * Number of items each addPage call appends from allData.
     */
    private int              perPage = 40;
    private int              page    = 1;

    /**
     * Full source list; only slices of it are copied into getData(), page by page.
     */
    private List<GalleryModel> allData = new ArrayList<>();

    public GalleryListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setNewData(List<GalleryModel> data) {
        // The caller's list is kept by reference, so later changes to it show up in later addPage
        // slices.
        allData = data;
        getData().clear();
        // The camera entry goes in before page 1 so it sits at index 0, ahead of every image.
        addCamera();
        addPage(1);
    }

    public void addCamera() {
        GalleryModel camera = new GalleryModel();
        camera.isCamera = true;
        getData().add(camera);
    }

    public void addPage(int newPage) {
        if (perPage <= 0) return;
        if (newPage <= 0) return;

        // For example, page 2 with perPage 40 gives fromIndex 40, so items 40 to 79 are appended,
        // or fewer if the list ends sooner.
        int fromIndex = (newPage - 1) * perPage;

        // Do we have more data?
        if (allData == null) return;
        // Stops once fromIndex passes the last index: with 40 items, page 2 gives fromIndex 40 >
        // 39, so nothing is added and no refresh is sent.
        if (allData.size() - 1 < fromIndex)
            return;

        // We have more data. Add up to perPage items of it to the adapter.
        for (GalleryModel data : allData.subList(fromIndex, Math.min(perPage + fromIndex, allData.size()))) {
            // Clears the flag on each real item so it always renders as an image.
            data.isCamera = false;
            getData().add(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public GalleryListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GalleryListViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_gallery));
    }

    @Override
    public void onBindViewHolder(GalleryListViewAdapter.ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        holder.getBaseView().setOnClickListener(this);

        // The camera entry shows only the camera icon; every other item loads the file at
        // absolutePath, resized to 200 by 200 and center-cropped.
        if (holder.getItem().isCamera) {
            holder.imageIV.setVisibility(View.GONE);
            holder.cameraIV.setVisibility(View.VISIBLE);
        } else {
            GlideApp.with(getContext())
                    .load(new File(holder.getItem().absolutePath))
                    .override(200, 200)
                    .centerCrop()
                    .into(holder.imageIV);
            holder.imageIV.setVisibility(View.VISIBLE);
            holder.cameraIV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (clickListener != null)
            clickListener.onItemClick(holder.getItem());

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(GalleryModel item);
    }

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {

        @BindView(R.id.imageIV)
        ImageView imageIV;
        @BindView(R.id.cameraIV)
        ImageView cameraIV;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public GalleryModel getItem() {
            return (GalleryModel) super.getItem();
        }
    }
}
