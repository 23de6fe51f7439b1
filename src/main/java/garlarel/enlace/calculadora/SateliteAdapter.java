/*
 * Feeds a RecyclerView with satellites, showing each one's name in a satelite_item row that also
 * has edit and delete buttons. The adapter keeps the caller's list by reference, so
 * removeItemAtPosition changes that same list and then tells the RecyclerView which rows shifted.
 * Clicks are handled by the caller: the setters store three listeners, each new ViewHolder
 * attaches them, and each clickable view carries its ViewHolder as tag so a shared listener can
 * tell which row was hit.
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

import garlarel.enlace.calculadora.entity.Satelite;

public class SateliteAdapter extends RecyclerView.Adapter<SateliteAdapter.ViewHolder> {

    /**
     * This is a raw list whose elements are cast to Satelite on bind, so an element of another
     * type fails with ClassCastException there.
     */
    private List mSatelites;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnEditarClickListener;
    private View.OnClickListener mOnBorrarClickListener;

    public SateliteAdapter(List satelites, Context context) {
        mSatelites = satelites;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemview;
        public TextView tvNombre;
        public ImageButton ibtnEditar;
        public ImageButton ibtnBorrar;

        /**
         * Listeners are read from the adapter fields when the holder is built, so the setters must
         * run before the RecyclerView creates holders. Holders built earlier keep whatever
         * listener was set then, possibly null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;
            // Tagging with the holder lets a shared listener call getTag() on the clicked view and
            // get the row's position from that holder.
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
    public SateliteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.satelite_item, parent, false);
        SateliteAdapter.ViewHolder viewHolder = new SateliteAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SateliteAdapter.ViewHolder holder, int position) {
        Satelite sat = (Satelite) mSatelites.get(position);
        holder.tvNombre.setText(sat.getNombre());
    }

    @Override
    public int getItemCount() {
        return mSatelites.size();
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
     * Removes the item from the backing list, notifies the removal, and then marks every later
     * item as changed so it is rebound with its new position. For example, with 5 items and
     * position 1, the list drops to 4 and items 1 to 3 are marked. An out-of-range position makes
     * List.remove throw.
     */
    public void removeItemAtPosition(int position) {
        mSatelites.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mSatelites.size() - position);
    }
}
