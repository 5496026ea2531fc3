/*
 * Gathers pages into one LiveData list. fetch records the items loaded so far and asks the
 * subclass's onFetchData for more, and onResponse appends the page to those items and publishes
 * the result. One request id covers the fetch, so starting a new one cancels the one in flight,
 * and the progress indicator follows it. The loading and lastPage flags gate nextPage.
 */
package com.dalritix.view.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalritix.core.UseCase;
import com.dalritix.view.BaseViewModel;
import com.dalritix.view.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pages through a list; the first page loads on the first refresh() or data() call, whichever
 * comes first (a subclass that needs its own fields for fetching calls refresh() in its
 * constructor). A page shorter than Constant.PAGE_SIZE is the last one.
 */
public abstract class BasePaginatedListViewModel<T> extends BaseViewModel implements UseCase.Callback1<List<T>> {
    private static final int REQUEST_ID_FETCH = 1;
    /**
     * Static, so every instance of every subclass shares one UseCases object.
     */
    private static final UseCase.UseCases USE_CASES = new UseCase.UseCases();

    private final MutableLiveData<List<T>> data = new MutableLiveData<>();
    /**
     * The base the pending page will be appended to; replaced on every fetch, and empty for a
     * refresh.
     */
    private List<T> loaded = Collections.emptyList();
    private boolean started;
    private boolean loading;
    private boolean lastPage;

    public LiveData<List<T>> data() {
        if (!started) {
            refresh();
        }
        return data;
    }

    /**
     * Restarts from an empty base. The old list stays published until the first page arrives and
     * replaces it.
     */
    public void refresh() {
        started = true;
        lastPage = false;
        fetch(Collections.emptyList());
    }

    public void nextPage() {
        // Ignored while a fetch is pending or after a short page, so scroll callbacks may call
        // this repeatedly.
        if (!loading && !lastPage) {
            final List<T> current = data.getValue();
            fetch(current == null ? Collections.emptyList() : current);
        }
    }

    protected abstract UseCase.Cancelable onFetchData(List<T> loaded);

    protected UseCase.UseCases useCases() {
        return USE_CASES;
    }

    @Override
    public void onResponse(List<T> page) {
        loading = false;
        // Example with a page size of 20: a page of 20 lets paging go on, and a page of 7 or 0
        // marks the end.
        lastPage = page.size() < Constant.PAGE_SIZE;
        hideProgress(REQUEST_ID_FETCH);
        // Builds a new list rather than appending in place, so the LiveData emits a distinct
        // object and earlier emissions stay unchanged.
        final List<T> all = new ArrayList<>(loaded);
        all.addAll(page);
        data.setValue(all);
    }

    @Override
    public void onError(Throwable t) {
        // lastPage is left unchanged, so nextPage can try again after an error.
        loading = false;
        hideProgress(REQUEST_ID_FETCH);
        notifyUserError(REQUEST_ID_FETCH, t);
    }

    private void fetch(List<T> loaded) {
        // Cancelling first means a refresh during a nextPage drops the older request, whose page
        // would otherwise be appended to a stale base.
        cancelRequest(REQUEST_ID_FETCH);
        this.loaded = loaded;
        loading = true;
        showProgress(REQUEST_ID_FETCH);
        registerRequest(REQUEST_ID_FETCH, onFetchData(loaded));
    }
}
