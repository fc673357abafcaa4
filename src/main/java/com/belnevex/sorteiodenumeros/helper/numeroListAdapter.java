/*
 * Feeds a list of numerosLista entries to an Android list widget through BaseAdapter. Each row is
 * inflated from custom_view, shows the entry's getNumero text and is tagged with its getId value.
 */
package com.belnevex.sorteiodenumeros.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.sorteiodenumeros.R;

import java.util.List;

public class numeroListAdapter extends BaseAdapter {

    private Context mContext;
    private List<numerosLista> mnumerosLista;

    public numeroListAdapter(Context context, List<numerosLista> numerosLista) {
        mContext = context;
        mnumerosLista = numerosLista;
    }

    @Override
    public int getCount() {
        return mnumerosLista.size();
    }

    @Override
    public Object getItem(int position) {
        return mnumerosLista.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View v = View.inflate(mContext, R.layout.custom_view,null);

        TextView textView = v.findViewById(R.id.txt_custom_numero);
        textView.setText(mnumerosLista.get(position).getNumero());

        v.setTag(mnumerosLista.get(position).getId());

        return v;
    }
}
