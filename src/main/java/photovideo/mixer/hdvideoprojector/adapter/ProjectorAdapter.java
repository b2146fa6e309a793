/*
 * RecyclerView adapter that shows one image per drawable resource id in the given list and turns a
 * tap into a VideoScreenActivity start; the context given to the constructor both inflates the
 * rows and starts the activity.
 */
package photovideo.mixer.hdvideoprojector.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import photovideo.mixer.hdvideoprojector.Activity.HD_Projector.VideoScreenActivity;
import photovideo.mixer.hdvideoprojector.R;

/**
 * Lists the projector frames; a tap on frame N opens VideoScreenActivity with "position" N. The
 * list is kept, not copied, so frames added to it later are shown too.
 */
public class ProjectorAdapter extends RecyclerView.Adapter<ProjectorAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Integer> projectorImages;

    public ProjectorAdapter(Context context, ArrayList<Integer> projectorImages) {
        this.context = context;
        this.projectorImages = projectorImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params of item_projector apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_projector, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each list entry is a resource id, not a bitmap.
        holder.projectorImage.setImageResource(projectorImages.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoScreenActivity.class);
                // The position is read at tap time rather than captured at bind time, so it stays
                // right if rows move; RecyclerView gives NO_POSITION (-1) for a row that is being
                // removed, and that value would be sent as is.
                intent.putExtra("position", holder.getAdapterPosition());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectorImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView projectorImage;

        ViewHolder(View itemView) {
            super(itemView);
            projectorImage = (ImageView) itemView.findViewById(R.id.ivProjector);
        }
    }
}
