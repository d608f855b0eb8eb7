/*
 * Binds each OptionPicker item to a checkable text row and records every row's checked state in
 * checkedMap, keyed by item name; OptionPicker.onMultiSubmit later reads that map. selectedItems
 * supplies the initial state, and both collections come from the picker that creates the adapter.
 * Because state is keyed by name, two items with the same name share one entry.
 */
package app.picker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinenex.widget.CheckableTextView;
import com.prinenex.widget.R;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public class CheckableSpinnerAdapter extends BaseQuickAdapter<OptionPicker.PickerItem, BaseViewHolder> {
    private final OptionPicker owner;
    private final List selectedItems;
    private final HashMap checkedMap;

    public CheckableSpinnerAdapter(OptionPicker owner, int layoutResId, List selectedItems, HashMap checkedMap) {
        super(layoutResId);
        this.owner = owner;
        this.selectedItems = selectedItems;
        this.checkedMap = checkedMap;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OptionPicker.PickerItem item) {
        CheckableTextView cki = helper.getView(R.id.text_view_spinner);
        cki.setText(item.getName());

        // On first bind, the row's state is written into checkedMap from selectedItems;
        // later binds restore the state already recorded in checkedMap.
        // onMultiSubmit reads only checkedMap.
        boolean checked = checkedMap.containsKey(item.getName())
                ? Boolean.TRUE.equals(checkedMap.get(item.getName()))
                : selectedItems.contains(item.getName());
        if(checked){
            cki.setChecked(true);
            checkedMap.put(item.getName(), true);
        }
        else{
            cki.setChecked(false);
            checkedMap.put(item.getName(), false);
        }

        // Each tap flips both the view and the map entry, so the state survives the row being
        // recycled and bound again.
        cki.setOnClickListener((v) -> {
            if (cki.isChecked()) {
                cki.setChecked(false);
                checkedMap.put(item.getName(), false);
            } else {
                cki.setChecked(true);
                checkedMap.put(item.getName(), true);
            }
        });
    }
}
