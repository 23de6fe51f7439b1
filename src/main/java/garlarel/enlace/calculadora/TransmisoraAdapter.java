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

/**
 * Lists transmitting stations by name, with edit and delete buttons. The caller's list is stored
 * as given, so removals here change it. It must be mutable and hold only ETTransmisora objects.
 */
public class TransmisoraAdapter extends RecyclerView.Adapter<TransmisoraAdapter.ViewHolder> {

    private List mReceptoras;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener mOnItemClickListener2;
    private View.OnClickListener mOnItemClickListener3;

    public TransmisoraAdapter(List receptoras, Context context) {
        mReceptoras = receptoras;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemview;
        public TextView tvNombre;
        public ImageButton ibtnEditar;
        public ImageButton ibtnBorrar;

        /**
         * Listeners are captured at construction, so every setter must be called before the first
         * rows are inflated. Tagging each view with its holder lets a listener recover the clicked
         * row.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;
            itemView.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
            tvNombre = itemView.findViewById(R.id.tvNombre);
            ibtnEditar = itemView.findViewById(R.id.ibtnEditar);
            ibtnEditar.setTag(this);
            ibtnEditar.setOnClickListener(mOnItemClickListener2);
            ibtnBorrar = itemView.findViewById(R.id.ibtnBorrar);
            ibtnBorrar.setTag(this);
            ibtnBorrar.setOnClickListener(mOnItemClickListener3);
        }
    }

    @Override
    public TransmisoraAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // This reuses the satellite row layout, which supplies tvNombre, ibtnEditar and
        // ibtnBorrar.
        View view = inflater.inflate(R.layout.satelite_item, parent, false);
        TransmisoraAdapter.ViewHolder viewHolder = new TransmisoraAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TransmisoraAdapter.ViewHolder holder, int position) {
        ETTransmisora etTransmisora = (ETTransmisora) mReceptoras.get(position);
        holder.tvNombre.setText(etTransmisora.getNombre());
    }

    @Override
    public int getItemCount() {
        return mReceptoras.size();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener2(View.OnClickListener onItemClickListener){
        this.mOnItemClickListener2 = onItemClickListener;
    }

    public void setOnItemClickListener3(View.OnClickListener onItemClickListener){
        this.mOnItemClickListener3 = onItemClickListener;
    }

    /**
     * The index must still be valid. Rows below it shift up and are rebound through the range
     * change.
     */
    public void removeItemAtPosition(int position) {
        mReceptoras.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mReceptoras.size() - position);
    }
}
