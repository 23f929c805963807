/*
 * Shows ValueBean entries as rows of text, one row per entry, each showing the entry's fourth
 * value, and passes a tap on a row's text to a CityClickListener. The list reference comes from
 * the constructor, and its size sets the row count. Every row uses the same layout and holder
 * type.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.homepage.entity.ValueBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseDialogAdapter extends RecyclerView.Adapter {
    private List<ValueBean> cities = new ArrayList<>();
    private Context context;
    public CityClickListener listener;

    public ChooseDialogAdapter(List<ValueBean> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    public void setListener(CityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (cities == null) {
            return 0;
        }
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoGridHolder) {
            ((TwoGridHolder) holder).bindData(cities.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_choose_dialog, parent, false);
        return new TwoGridHolder(view);
    }

    class TwoGridHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choose_city_name)
        TextView cityName;

        public TwoGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onCityClick(ValueBean value, View v) {
            // The listener is called without a null check, so setListener must run before any row
            // can be tapped.
            listener.onCitySelected(value);
        }

        public void bindData(ValueBean value, int position) {
            cityName.setText(value.getFourthValue());
            // The click handler is replaced on every bind, so a recycled row reports the entry it
            // shows now, not the one it showed before.
            cityName.setOnClickListener(view -> onCityClick(value, view));
        }
    }


    public interface CityClickListener {
        void onCitySelected(ValueBean city);
    }
}
