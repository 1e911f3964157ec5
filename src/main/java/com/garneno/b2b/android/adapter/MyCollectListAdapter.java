/*
 * Binds purchasable merchandise items to list rows, each showing name and spec, a packaging line,
 * manufacturer, stock count, retail and member prices, and a cart button. The constructor reads
 * six label and format strings from resources once, and getView fills them with each item's values
 * through String.format. Rows are inflated once and then reused, with their ViewHolder kept in the
 * view's tag. Tapping a row's cart area passes the item id to CartValidate, which needs the
 * adapter's context to be a BaseActivity.
 */
package com.garneno.b2b.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.b2b.android.CartValidate;
import com.garneno.b2b.android.R;
import com.garneno.domain.PurchaseMerchandiseVO;
import com.garneno.support.ui.BaseActivity;

import java.math.BigDecimal;
import java.util.List;

public class MyCollectListAdapter extends BaseAdapter {
    /**
     * Caches a row's child views so that a recycled row skips findViewById; productId is rewritten
     * on every bind.
     */
    public class ViewHolder {
        public TextView nameSpec;
        public TextView classification;
        public TextView company;
        public TextView inventoryPriceMemprice;
        public TextView price;
        public TextView memPrice;
        public ImageView cuImageView;
        public ImageView jiImageView;
        public ImageView zhanImageView;
        public ImageView baoImageView;
        public LinearLayout linearlayoutCart;
        public long productId;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Resolved once in the constructor so that getView does not query resources for each row.
     */
    private final String canUnbundled;
    private final String canNotUnbundled;
    private final String classificationBundledPackaging;
    private final String inventoryPriceMemprice;
    private final String priceformat;
    private final String memPriceFormat;

    private List<PurchaseMerchandiseVO> myCollect;

    public MyCollectListAdapter(Context context, List<PurchaseMerchandiseVO> myCollect) {
        this.context = context;
        this.myCollect = myCollect;

        inflater = LayoutInflater.from(this.context);
        canUnbundled      = this.context.getResources().getString(R.string.product_can_unbundled);
        canNotUnbundled   = this.context.getResources().getString(R.string.product_can_not_unbundled);
        classificationBundledPackaging   = this.context.getResources().getString(R.string.classification_bundled_packaging);
        inventoryPriceMemprice                 = this.context.getResources().getString(R.string.inventory_price_memprice);
        priceformat = this.context.getResources().getString(R.string.search_list_price);
        memPriceFormat = this.context.getResources().getString(R.string.search_list_memprice);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem or getView, and
        // getItem's null return is not reached from here.
        return (myCollect != null) ? myCollect.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (myCollect != null) ? myCollect.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Only a freshly inflated row runs the lookups; a recycled row gets back the holder stored
        // in its tag below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_my_collect_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameSpec = (TextView) convertView.findViewById(R.id.name_spec);
            viewHolder.classification = (TextView) convertView.findViewById(R.id.classification);
            viewHolder.company = (TextView) convertView.findViewById(R.id.company);
            viewHolder.inventoryPriceMemprice = (TextView) convertView.findViewById(R.id.inventory_price_memprice);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.memPrice = (TextView) convertView.findViewById(R.id.memprice);
            viewHolder.cuImageView = (ImageView) convertView.findViewById(R.id.cuImageView);
            viewHolder.jiImageView = (ImageView) convertView.findViewById(R.id.jiImageView);
            viewHolder.zhanImageView = (ImageView) convertView.findViewById(R.id.zhanImageView);
            viewHolder.baoImageView = (ImageView) convertView.findViewById(R.id.baoImageView);
            viewHolder.linearlayoutCart = (LinearLayout) convertView.findViewById(R.id.linearlayoutCart);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PurchaseMerchandiseVO item = (PurchaseMerchandiseVO) getItem(position);
        String unbundled = canUnbundled;
        // An isDecimal of 0 or below picks the "cannot" label; only a positive value keeps the
        // "can" label.
        if (item.getIsDecimal() <= 0) {
            unbundled = canNotUnbundled;
        }

        // Both packing counts arrive as strings; a null or non-integer value makes
        // Integer.parseInt throw NumberFormatException, and the row is not drawn.
        int middlePackaging = Integer.parseInt(item.getMiddlingPacking());
        int packaging = Integer.parseInt(item.getPackingNumber());

        // The format receives three arguments in order: the unbundling label, then the middle and
        // whole packing counts, for example the label, 10 and 100.
        String classificationText = String.format(this.classificationBundledPackaging, unbundled,middlePackaging,packaging);

        // A missing stock count is shown as "0".
        String storage_number = item.getStorage_number() != null ? item.getStorage_number().toString() : "0";
        String inventoryPriceMemprice = String.format(this.inventoryPriceMemprice,storage_number);

        BigDecimal retailPriceBig = item.getRetailPrice();
        BigDecimal memPriceBig = item.getMemberPrice();

        // A missing price becomes an empty string before formatting, so the row shows the format's
        // fixed text with no number.
        String retailPrice = retailPriceBig != null ? retailPriceBig.toString() : "";
        String memPrice = memPriceBig != null ? memPriceBig.toString() : "";

        retailPrice = String.format(this.priceformat, retailPrice);
        memPrice = String.format(this.memPriceFormat, memPrice);
        viewHolder.price.setText(retailPrice);
        viewHolder.memPrice.setText(memPrice);

        viewHolder.nameSpec.setText(item.getMerchandiseName() + "/" + item.getMerchandiseSpec());
        viewHolder.classification.setText(classificationText);
        viewHolder.company.setText(item.getManufacturer());
        viewHolder.inventoryPriceMemprice.setText(inventoryPriceMemprice);
        viewHolder.productId = item.getMerchandiseId();

        // A new listener is attached on every bind, so a recycled row's cart button acts on the
        // item it now shows; that is why item is captured as final.
        viewHolder.linearlayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CartValidate cartValidate = new CartValidate();
                // The adapter's context is cast to BaseActivity here, so building the adapter with
                // any other Context type throws ClassCastException on the first tap.
                cartValidate.AddCartValidate(view.getContext(),"com.garneno.support.widget.QuantityInputDialog",(BaseActivity)context,item.getMerchandiseId());
            }
        });
        return convertView;
    }
}
