/*
 * Shows one order's line items: the activity parses the JSON array passed as the "LineItem" extra,
 * turns each entry into a LineItemModel of image src, title and quantity, and lists them with
 * Order_LineItem_Adapter. The toolbar shows the "orderId" extra, and its up arrow closes the
 * screen.
 */
package com.dalritix.view.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Objects;

public class OrderDetail extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbarView;

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * Starts as an empty array and is replaced by the parsed extra.
     */
    private JsonArray response=new JsonArray();
    Order_LineItem_Adapter orderAdapter;

    @Override
    public boolean onSupportNavigateUp() {
        // finish ends this activity; the superclass result is then returned unchanged.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        // Binding follows setContentView so the toolbar and list fields are found in the inflated
        // layout before use.
        ButterKnife.bind(this);

        setSupportActionBar(toolbarView);
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(getIntent()!=null){

            JsonParser parser= new JsonParser();
            // Both extras are required: a missing LineItem or orderId makes requireNonNull throw a
            // NullPointerException.
            JsonElement orderJson= parser.parse(Objects.requireNonNull(getIntent().getStringExtra("LineItem")));
            String orderId= Objects.requireNonNull(getIntent().getStringExtra("orderId"));
            // For an orderId of 1001 the title reads "Order Id: 1001".
            Objects.requireNonNull(getSupportActionBar()).setTitle("Order Id: "+orderId);
            if(orderJson!=null && !orderJson.isJsonNull()){
                response=orderJson.getAsJsonArray();

                if(response!=null && response.size()>0){

                    ArrayList<LineItemModel> lineItemModels= new ArrayList<>();

                    for(int i= 0; i<response.size(); i++){

                        // Each element must have the shape {node: {title, quantity, variant:
                        // {image: {src}}}}, with every one of these keys present.
                        JsonObject object= response.get(i).getAsJsonObject();

                        JsonObject nodeObj= object.getAsJsonObject("node");

                        JsonObject variant= nodeObj.get("variant").getAsJsonObject();

                        JsonObject imageObj= variant.get("image").getAsJsonObject();

                        String lineItemImgSrc= imageObj.get("src").getAsString();

                        String title= nodeObj.get("title").getAsString();

                        int quantity= nodeObj.get("quantity").getAsInt();

                        lineItemModels.add(new LineItemModel(lineItemImgSrc,title,quantity));

                    }

                    orderAdapter= new Order_LineItem_Adapter(lineItemModels);
                    // The layout manager and adapter are set only when the array has at least one
                    // item.
                    rvOrder.setLayoutManager(new LinearLayoutManager(this));
                    rvOrder.setAdapter(orderAdapter);


                }

            }

        }

    }

}
