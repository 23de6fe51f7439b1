package garlarel.enlace.calculadora;

import android.content.Context;

import java.util.List;

import garlarel.enlace.calculadora.entity.ETReceptora;

/**
 * Lists receiving stations by name, with the same rows, listeners and removal as
 * TransmisoraAdapter. The list must be mutable and hold only ETReceptora objects.
 */
public class ReceptoraAdapter extends TransmisoraAdapter {

    private List mReceptoras;

    public ReceptoraAdapter(List receptoras, Context context) {
        super(receptoras, context);
        mReceptoras = receptoras;
    }

    @Override
    public void onBindViewHolder(TransmisoraAdapter.ViewHolder holder, int position) {
        ETReceptora etReceptora = (ETReceptora) mReceptoras.get(position);
        holder.tvNombre.setText(etReceptora.getNombre());
    }
}
