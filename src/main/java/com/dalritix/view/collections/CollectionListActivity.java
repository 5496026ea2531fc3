/*
 * Hosts the collection list screen as a fragment. It inflates the layout, binds the views, gets a
 * CollectionListViewModel scoped to this fragment and hands it to the CollectionListView. The cart
 * and search buttons open the cart route and SearchActivity. The fragment also keeps its own copy
 * of the collections, filled once through addCollection, which getCollectionId scans to store in
 * UserCredentials the collection that holds a given product id.
 */
package com.dalritix.view.collections;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalritix.R;
import com.dalritix.domain.model.Collection;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.ScreenRouter;
import com.dalritix.view.cart.CartClickActionEvent;
import com.dalritix.view.home.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public final class CollectionListActivity extends Fragment {

    private Unbinder unbinder;
    /**
     * Public and static, and set to the fragment whose view was most recently created.
     */
    public static CollectionListActivity instance;
    /**
     * Only addCollection writes this list; getCollectionId reads it.
     */
    List<Collection> collections = new ArrayList<>();

    public CollectionListActivity() {
        // Required empty public constructor
    }

    @BindView(R.id.collection_list)
    CollectionListView collectionListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.activity_collection_list, container, false);
        instance = this;
        // Binding must come before bindViewModel below, because collectionListView is only set
        // here; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes and repeated view creation.
        final CollectionListViewModel collectionListViewModel = ViewModelProviders.of(this).get(CollectionListViewModel.class);

        collectionListView.bindViewModel(collectionListViewModel);
        return rootView;
    }

    @OnClick({R.id.search, R.id.cart})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.cart: {
                ScreenRouter.route(requireContext(), new CartClickActionEvent());
                break;
            }
            case R.id.search: {
                startActivity(new Intent(requireContext(), SearchActivity.class));
                break;
            }
            default: {
                //do nothing
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // A second unbind on the same binding throws IllegalStateException, so each onDestroyView
        // must pair with exactly one onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }
     /**
      * Copies the list only while the stored list is empty, so later calls are ignored; passing an
      * empty list leaves it empty and lets the next call fill it.
      */
     public void addCollection(List<Collection> collectionLists){
        if(collections.size() == 0) {
            collections.addAll(collectionLists);
        }
     }
     /**
      * Checks every product of every collection with a case-insensitive id match. On each match it
      * stores that collection's id and clears the from-notification flag, so if several
      * collections hold the product, the last one wins. A null productId throws
      * NullPointerException once any product is checked.
      */
     public void getCollectionId(String productId){
        if(collections.size()>0){
            for(int i = 0;i<collections.size();i++){
                for (int j =0;j<collections.get(i).products.size();j++){
                    if(productId.equalsIgnoreCase(collections.get(i).products.get(j).id)){
                        UserCredentials.setCollectionId(requireContext(),collections.get(i).id);
                        UserCredentials.setFromNotification(requireContext(),false);
                    }
                }
            }
        }
     }
}
