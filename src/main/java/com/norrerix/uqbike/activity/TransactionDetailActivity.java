/*
 * Pages through the user's transaction logs and shows them in a list. load() asks the presenter
 * for the next page, and the presenter answers through onLoadSuccess, onLoadFail or onLoadNoMore.
 * Every answer clears the loading flag. The data list is shared with the adapter, so a page is
 * shown by appending to the list and notifying the inserted range. The CapaLayout shows an error
 * or empty state only while no log has been loaded; once logs are shown, later failures and the
 * end of the list are reported with a toast.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.lorsalix.capa.CapaLayout;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerTransactionDetailComponent;
import com.norrerix.uqbike.activity.module.TransactionDetailModule;
import com.norrerix.uqbike.adapter.TransactionDetailAdapter;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.contract.TransactionDetailContract;
import com.norrerix.uqbike.model.entity.TransactionLog;
import com.norrerix.uqbike.presenter.TransactionPresenter;
import com.norrerix.uqbike.util.ToolbarBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through the user's top-ups and payments. Each page is appended; the adapter's last row
 * asks for the next page until onLoadNoMore.
 */
public class TransactionDetailActivity extends BaseActivity implements TransactionDetailContract.View {

    @Inject
    TransactionPresenter presenter;

    private CapaLayout capaLayout;
    private List<TransactionLog> data;
    private TransactionDetailAdapter adapter;
    //Loaded all logs
    private boolean loadedAll;
    // A page is on its way; the presenter must not ask for the same page twice.
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);

        new ToolbarBuilder(this)
                .setActivityName(getString(R.string.transaction_title))
                .setBackable(true)
                .build();

        // The module receives this activity as the contract's view, so the presenter's callbacks
        // come back to the methods below.
        DaggerTransactionDetailComponent.builder()
                .transactionDetailModule(new TransactionDetailModule(this))
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);

        capaLayout = (CapaLayout) findViewById(R.id.capaLayout);
        RecyclerView recyclerTransaction = (RecyclerView) findViewById(R.id.recycler_transaction);

        // This list is the adapter's data source. Every change to it must be followed by a notify
        // call on the adapter.
        data = new ArrayList<>();
        adapter = new TransactionDetailAdapter(this, data);
        // Called when the adapter wants more rows. After onLoadNoMore has set loadedAll, this only
        // repeats the no-more toast and sends no further request.
        adapter.setOnLoadMoreListener(() -> {
            if (loadedAll) {
                showToast(getString(R.string.no_more_tips));
            } else {
                load();
            }
        });
        recyclerTransaction.setLayoutManager(new LinearLayoutManager(this));
        recyclerTransaction.setAdapter(adapter);
        // The first page is requested straight away. The progress indicator covers it until a
        // callback arrives.
        load();
    }

    private void load() {
        // Ignores a request while a page is still outstanding. Without this, a quick scroll could
        // fetch the same page twice and add its rows twice.
        if (loading) {
            return;
        }
        loading = true;
        showProgress();
        presenter.load();
    }

    @Override
    public void onLoadSuccess(List<TransactionLog> transactionLogs) {
        loading = false;
        hideProgress(false);
        // Each success switches the layout to content, which also replaces an error state left by
        // an earlier failure.
        capaLayout.toContent();
        // The adapter adds its load-more row once there are 8 logs, so the rows inserted are
        // counted from the adapter, not from the page.
        int oldSize = data.size();
        int oldCount = adapter.getItemCount();
        data.addAll(transactionLogs);
        // Worked example: 5 logs and 5 rows before; a page of 5 arrives, giving 10 logs. If the
        // adapter now adds its extra row, it reports 11 items, so 6 rows are announced from
        // position 5.
        adapter.notifyItemRangeInserted(oldSize, adapter.getItemCount() - oldCount);
    }

    @Override
    public void onLoadFail(String msg) {
        loading = false;
        hideProgress(false);
        // With nothing shown yet, the whole page turns to the error state; otherwise the loaded
        // logs stay and only a toast appears.
        if (data.size() == 0) {
            capaLayout.toError();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onLoadNoMore() {
        loading = false;
        // From now on the load-more listener never calls load() again on this screen.
        loadedAll = true;
        hideProgress(false);
        if (data.size() == 0) {
            // An empty first page means the user has no transactions, so the empty state is shown
            // instead of a toast.
            capaLayout.toEmpty();
        } else {
            showToast(getString(R.string.no_more_tips));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the presenter's pending request, so no callback reaches this screen after it is
        // destroyed.
        presenter.unsubscribe();
    }
}
