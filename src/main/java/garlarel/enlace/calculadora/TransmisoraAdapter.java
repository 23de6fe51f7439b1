/*
 * Feeds a RecyclerView with transmitting stations, showing each one's name in a row that also has
 * edit and delete buttons. The adapter holds the caller's list by reference, so
 * removeItemAtPosition edits that list and then tells the RecyclerView which rows moved. The
 * caller handles clicks: the setters store three listeners, each new ViewHolder attaches them, and
 * the row and both buttons carry their ViewHolder as tag so a shared listener can find the clicked
 * item.
 */
package garlarel.enlace.calculadora;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garlarel.enlace.calculadora.entity.ETTransmisora;

public class TransmisoraAdapter extends RecyclerView.Adapter<TransmisoraAdapter.ViewHolder> {

    /**
     * This is a raw list cast to ETTransmisora on bind, so any other element type throws
     * ClassCastException there.
     */
    private List mTransmisoras;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnEditarClickListener;
    private View.OnClickListener mOnBorrarClickListener;

    public TransmisoraAdapter(List transmisoras, Context context) {
        mTransmisoras = transmisoras;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemview;
        public TextView tvNombre;
        public ImageButton ibtnEditar;
        public ImageButton ibtnBorrar;

        /**
         * The listener fields are read once, here, so setOn…ClickListener must be called before
         * holders are created. Holders made earlier keep the listener that was current then, which
         * may be null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;
            itemView.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            tvNombre = itemView.findViewById(R.id.tvNombre);
            ibtnEditar = itemView.findViewById(R.id.ibtnEditar);
            ibtnEditar.setTag(this);
            ibtnEditar.setOnClickListener(mOnEditarClickListener);
            ibtnBorrar = itemView.findViewById(R.id.ibtnBorrar);
            ibtnBorrar.setTag(this);
            ibtnBorrar.setOnClickListener(mOnBorrarClickListener);
        }
    }

    @Override
    public TransmisoraAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Uses the same satelite_item row layout as the satellite list, so both adapters depend on
        // its tvNombre, ibtnEditar and ibtnBorrar ids.
        View view = inflater.inflate(R.layout.satelite_item, parent, false);
        TransmisoraAdapter.ViewHolder viewHolder = new TransmisoraAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TransmisoraAdapter.ViewHolder holder, int position) {
        ETTransmisora etTransmisora = (ETTransmisora) mTransmisoras.get(position);
        holder.tvNombre.setText(etTransmisora.getNombre());
    }

    @Override
    public int getItemCount() {
        return mTransmisoras.size();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnEditarClickListener(View.OnClickListener onItemClickListener){
        this.mOnEditarClickListener = onItemClickListener;
    }

    public void setOnBorrarClickListener(View.OnClickListener onItemClickListener){
        this.mOnBorrarClickListener = onItemClickListener;
    }

    /**
     * Removes from the shared list, then notifies the removal and rebinds the later rows so their
     * positions stay correct. For example, with 4 items and position 2, the list drops to 3 and
     * one item (now at 2) is marked changed. An out-of-range position makes List.remove throw.
     */
    public void removeItemAtPosition(int position) {
        mTransmisoras.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mTransmisoras.size() - position);
    }
}
