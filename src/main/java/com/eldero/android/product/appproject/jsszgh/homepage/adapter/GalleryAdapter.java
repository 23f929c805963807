/*
 * Shows PHServiceBean entries as cards with a name, a price preceded by a fixed symbol, and an
 * image loaded from the entry's image URL, and passes taps on the card container to a
 * ServiceClickListener. The service list reference from the constructor sets the item count, and
 * null counts as zero rows. Each bind sets the texts, starts the image load and attaches a new
 * click handler for the entry being bound.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.homepage.entity.PHServiceBean;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    private List<PHServiceBean> services = new ArrayList<>();
    private Context context;
    public ServiceClickListener listener;

    public GalleryAdapter(List<PHServiceBean> services, Context context) {
        this.services = services;
        this.context = context;
    }

    public void setListener(ServiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields no cards instead of a NullPointerException.
        if (services == null) {
            return 0;
        }
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bindData(services.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phservice_page_item, parent, false);

        return new GalleryHolder(view);
    }

    public interface ServiceClickListener {
        void onServiceSelected(PHServiceBean service);
    }

    class GalleryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lightapp_item_title)
        TextView titleTv;
        @BindView(R.id.lightapp_item_price)
        TextView priceTv;
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.rl_shop)
        RelativeLayout rl_shop;

        public GalleryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onServiceClick(PHServiceBean service, View v) {
            // No null check is made, so setListener must be called before any card can be tapped.
            listener.onServiceSelected(service);
        }

        @SuppressLint("SetTextI18n")
        public void bindData(PHServiceBean service, int position) {
            String url = service.getImgurl();
            titleTv.setText(service.getName());
            priceTv.setText("\uffe5" + service.getPrice());
            // The same drawable serves as placeholder and error image, so a failed load looks the
            // same as one still loading.
            new ImageLoader.Builder()
                    .load(url)
                    .into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .isCircle(false)
                    .show();
            // The handler is attached to the rl_shop container, not the whole item view, and is
            // replaced on each bind so a recycled card reports the service it now shows.
            rl_shop.setOnClickListener(v -> onServiceClick(service, v));
        }
    }

}
