/*
 * Shows the user's riding records in a paged list. onCreate injects the presenter and asks it for
 * the first page; the presenter answers through onLoadSucceed, onLoadFailed or onLoadNoMore, which
 * append rows and switch the CapaLayout between content, empty and error states. Reaching the end
 * of the list asks for the next page until onLoadNoMore sets loadedAll.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsalix.capa.CapaLayout;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerRidingRecordComponent;
import com.norrerix.uqbike.activity.module.RidingRecordModule;
import com.norrerix.uqbike.adapter.RidingRecordAdapter;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.RidingRecordContract;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.presenter.RidingRecordPresenter;
import com.norrerix.uqbike.util.ToolbarBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RidingRecordActivity extends BaseActivity implements RidingRecordContract.View
{
    @BindView(R.id.recycler_record) RecyclerView recyclerRecord;
    @BindView(R.id.capaLayout) CapaLayout capaLayout;
    /**
     * Set by the Dagger component in onCreate and null before that call.
     */
    @Inject RidingRecordPresenter presenter;
    /**
     * Passed to the adapter; onLoadSucceed appends to this list and then notifies the adapter of
     * the inserted range.
     */
    private List<RidingRecord> data;
    private RidingRecordAdapter adapter;
    //Loaded all Records
    private boolean loadedAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riding_record);

        ButterKnife.bind(this);

        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.ride_record))
                .setBackable(true)
                .build();

        // Injection must come before presenter.load below, which needs the presenter set, and
        // after binding so the views exist for any callback.
        DaggerRidingRecordComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .ridingRecordModule(new RidingRecordModule(this))
                .build()
                .inject(this);

        data = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new RidingRecordAdapter(this, data);
        adapter.setOnClickListener(ridingRecord -> {
            Intent intent = new Intent(this, RecordDetailActivity.class);
            intent.putExtra(RecordDetailActivity.EXTRA_RECROD, ridingRecord);
            startActivity(intent);
        });
        // Once loadedAll is true, further load-more events only show a toast and no request is
        // sent.
        adapter.setOnLoadMoreListener(() -> {
            if (!loadedAll) {
                showProgress();
                presenter.load();
            } else {
                showToast(getString(R.string.no_more_tips));
            }
        });
        recyclerRecord.setLayoutManager(layoutManager);
        recyclerRecord.setAdapter(adapter);
        showProgress();
        presenter.load();
    }

    @Override
    public void onLoadSucceed(List<RidingRecord> data) {
        hideProgress(false);
        capaLayout.toContent();
        // Example: with 10 rows held and a page of 5 arriving, size becomes 15 and the adapter is
        // told 5 items were inserted starting at position 10.
        this.data.addAll(data);
        // toContent runs first, so an empty first page with nothing held still ends in the empty
        // state.
        if (this.data.size() == 0) {
            capaLayout.toEmpty();
        } else {
            adapter.notifyItemRangeInserted(this.data.size() - data.size(), data.size());
        }
    }

    @Override
    public void onLoadFailed(String desc) {
        // A failed page switches the whole layout to the error view, even when earlier pages had
        // loaded.
        hideProgress(false);
        capaLayout.toError();
    }

    @Override
    public void onLoadNoMore() {
        // The flag stays set for the activity's lifetime, so later load-more events stop calling
        // the presenter.
        loadedAll = true;
        hideProgress(false);
        if (data.size() == 0) {
            capaLayout.toEmpty();
        } else {
            showToast(getString(R.string.no_more_tips));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow arrives as android.R.id.home and closes the screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
