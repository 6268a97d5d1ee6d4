/*
 * Binds ProjectModel rows for either the projects or the templates folder and handles each row's
 * open, delete and share actions. getView picks the folder from isProjectList, inflates or reuses
 * the row view, loads its thumbnail through Glide and wires three listeners. Opening starts
 * AxNeveshteh with the folder name. Deleting asks for confirmation, removes the folder tree and
 * rebuilds the tabs through ProjectListActivity.refresh. Sharing zips the folder in LongOperation
 * and then offers a share chooser or an email. The progress and copyTxt fields pass the tapped
 * row's views to the zip task, which captures them when it is created.
 */
package com.dorbenix.android.projects;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.util.ArrayUtils;
import com.dorbenix.android.AxNeveshteh;
import com.dorbenix.android.R;
import com.dorbenix.android.TypoGraphy;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.util.ArrayList;

public class ProjectAdapter extends ArrayAdapter<ProjectModel>
{
    /**
     * Used for Glide, dialogs and starting activities. The delete dialog casts it to Activity, so
     * an Activity must be passed in.
     */
    Context context;
    /**
     * Set on each getView call from isProjectList and read later by the delete and share listeners
     * to build paths.
     */
    private String PROJECTSFOLDER;
    private String PROJECTTEMPFOLDER = ".temp";
    /**
     * Hand-off slots: the copy listener sets both just before creating LongOperation, and that
     * task's field initializers copy them. A later tap on another row therefore cannot change the
     * views an earlier task restores.
     */
    private ProgressBar progress;
    private Button copyTxt;
    boolean isProjectList;

    /**
     * Derived from the folder in getView and sent to AxNeveshteh as the asproject and astemplate
     * extras. The two are always opposite.
     */
    private boolean isProject, isTemplate;

    public ProjectAdapter(ArrayList<ProjectModel> data, Context context, boolean isProjectlist)
    {
        super(context, R.layout.project_item_view, data);
        this.dataSet = data;
        this.context = context;
        this.isProjectList = isProjectlist;
    }

    /**
     * Index of the row bound last. The next position is compared with it to choose between the
     * up_from_bottom and down_from_top animations.
     */
    private int lastPosition = -1;

    /**
     * Works depth first: children are deleted before their directory, because File.delete does not
     * remove a directory that still has entries. A plain file is deleted directly.
     */
    void deleteRecursively(File path)
    {
        if (path.isDirectory()) for (File child : path.listFiles())
        {
            deleteRecursively(child);
        }
        path.delete();
    }

    public boolean contains(final int[] array, final int key)
    {
        return ArrayUtils.contains(array, key);
    }

    /**
     * Paired with getItemViewType returning the position, every row has its own view type. A
     * recycled convertView therefore only comes back to the same position, and the thumbnail
     * loaded at inflation stays with its row. Math.max keeps the count at least 1 for an empty
     * list, which ListView requires.
     */
    @Override
    public int getViewTypeCount()
    {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ProjectModel model = getItem(position);

        // isProjectList is fixed at construction, so every row of one adapter gets the same folder
        // and flags.
        PROJECTSFOLDER = isProjectList ? "projects" : "templates";
        switch (PROJECTSFOLDER)
        {
            case "templates":
                isProject = false;
                isTemplate = true;
                break;
            case "projects":
                isProject = true;
                isTemplate = false;
                break;
        }
        final ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.project_item_view, parent, false);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
            holder.text = (TextView) convertView.findViewById(R.id.text_tv);
            holder.copyButton = (Button) convertView.findViewById(R.id.copyTxt);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delTxt);
            holder.addText = (TextView) convertView.findViewById(R.id.addTxt);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.type_iv);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.thumbIcon = (ImageView) convertView.findViewById(R.id.thumb_iv);
            holder.overlayIcon = (ImageView) convertView.findViewById(R.id.overlay_iv);

            // Thumbnail path example: <external>/Dorbenix/projects/<folder>/.temp/thumb.png.
            String path = Environment.getExternalStorageDirectory().getPath();
            Uri thuuri = Uri.fromFile(new File(path + "/Dorbenix/" + PROJECTSFOLDER + File.separator +
                    model.getFolder() + File.separator + PROJECTTEMPFOLDER + File.separator + "thumb.png"));
            // Memory and disk caching are both off, so a thumbnail rewritten under the same path
            // is read again and not served stale.
            Glide.with(context).load(thuuri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.overlayIcon);

            // The holder is kept in the tag so a reused row skips the findViewById lookups.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        lastPosition = position;

        // The three known types all open AxNeveshteh with the same extras and differ only in their
        // label. Any other type sets no label, icon or click listener, so tapping that row does
        // nothing.
        switch (model.getType())
        {
            case "axneveshte":
                holder.text.setText(R.string.writesonphoto);
                holder.typeIcon.setImageResource(R.drawable.icon_axneveshte);
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(context, AxNeveshteh.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("asproject", isProject);
                        i.putExtra("astemplate", isTemplate);
                        // Only the folder name is passed as projectdir, along with the two flags
                        // that tell which base folder it sits in.
                        i.putExtra("projectdir", model.getFolder());
                        context.startActivity(i);
                    }
                });
                break;

            case "stickersaaz":
                holder.text.setText(R.string.sticker);
                holder.typeIcon.setImageResource(R.drawable.icon_axneveshte);
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(context, AxNeveshteh.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("asproject", isProject);
                        i.putExtra("astemplate", isTemplate);
                        i.putExtra("projectdir", model.getFolder());
                        context.startActivity(i);
                    }
                });
                break;

            case "editor":
                holder.text.setText(R.string.edit);
                holder.typeIcon.setImageResource(R.drawable.icon_axneveshte);
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i = new Intent(context, AxNeveshteh.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("asproject", isProject);
                        i.putExtra("astemplate", isTemplate);
                        i.putExtra("projectdir", model.getFolder());
                        context.startActivity(i);
                    }
                });
                break;
        }
        // Shows the lastedit text exactly as read from project.mobo.
        holder.addText.setText(model.getLastEdit());

        // The folder is deleted only on the positive button; the negative button just closes the
        // dialog.
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
                builder.setTitle(R.string.deleteproject)
                        .setMessage(R.string.rusuretodelete)
                        .setCancelable(true)
                        .setNegativeButton(R.string.nope, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.yep, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Example: folder "p1" in project mode removes
                                // <external>/Dorbenix/projects/p1/ with everything under it.
                                deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath(),
                                        "Dorbenix/" + PROJECTSFOLDER + File.separator +
                                                model.getFolder() + File.separator));
                                dialog.dismiss();
                                // Tells the rebuilt pager which tab to reopen, 0 for projects and
                                // 1 for templates, so the user stays on the tab they deleted from.
                                if (isProject) ProjectListActivity.selectedPage = 0;
                                else ProjectListActivity.selectedPage = 1;
                                // Rebuilding the tab adapter makes both fragments scan their
                                // folders again, so the deleted row disappears.
                                ProjectListActivity.refresh();
                            }
                        });
                android.support.v7.app.AlertDialog alert = builder.create();
                alert.show();
            }
        });
        holder.copyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hiding and disabling the button while the zip runs stops a second tap on this
                // row from starting another archive.
                holder.progress.setVisibility(View.VISIBLE);
                holder.copyButton.setVisibility(View.INVISIBLE);
                holder.copyButton.setEnabled(false);
                // Each task keeps the views set here when it is created. onPostExecute restores
                // those views.
                progress = holder.progress;
                copyTxt = holder.copyButton;
                new LongOperation().execute(Environment.getExternalStorageDirectory().getPath() + "/Dorbenix/" +
                        PROJECTSFOLDER + File.separator, model.getFolder(), TypoGraphy.FILEPASS);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views. It is stored as the row view's tag.
     */
    private static class ViewHolder
    {
        TextView text;
        ImageView typeIcon;
        ImageView thumbIcon;
        TextView addText;
        Button copyButton;
        Button deleteButton;
        ProgressBar progress;
        LinearLayout rootLayout;
        ImageView overlayIcon;
    }

    private ArrayList<ProjectModel> dataSet;

    /**
     * A non-static inner class, so onPostExecute can use the adapter's context. params are the
     * base folder path ending in a separator, the folder name and TypoGraphy.FILEPASS.
     */
    private class LongOperation extends AsyncTask<String, Void, String>
    {
        private final ProgressBar progress = ProjectAdapter.this.progress;
        private final Button copyTxt = ProjectAdapter.this.copyTxt;
        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... params)
        {
            // TypoGraphy.FILEPASS is passed as ZipArchive.zip's third argument. The archive path
            // is returned so onPostExecute can share it.
            ZipArchive za = new ZipArchive();
            // Example: base ".../Dorbenix/projects/" and folder "p1" zip ".../Dorbenix/projects/p1/"
            // into ".../Dorbenix/projects/p1.mobozip".
            za.zip(params[0] + params[1] + File.separator, params[0] + params[1] +
                    ".mobozip", params[2]);
            return params[0] + params[1] + ".mobozip";
        }

        protected void onProgressUpdate(Void... values)
        {
        }

        @Override
        protected void onPostExecute(String shareme)
        {
            // Restores the views captured when this task was created, which belong to the row
            // tapped at that time.
            progress.setVisibility(View.GONE);
            copyTxt.setVisibility(View.VISIBLE);
            copyTxt.setEnabled(true);

            // The authority must match a FileProvider declared for the app, and the file must lie
            // inside that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            final Uri uri = FileProvider.getUriForFile(context, "com.dorbenix.android." +
                    "easyphotopicker.fileprovider", new File(shareme));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.shareproject)
                    .setMessage(R.string.choosereciver)
                    .setCancelable(true)
                    .setPositiveButton(R.string.share, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            if (uri != null)
                            {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setFlags(4194304);
                                // Sends the archive with a generic application MIME type, attached
                                // as EXTRA_STREAM and offered through a chooser.
                                sendIntent.setDataAndType(uri, "application/*");
                                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                context.startActivity(Intent.createChooser(sendIntent, "Choose app"));
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.sendforadmin, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            if (uri != null)
                            {
                                // The negative button sends the archive to a fixed recipient
                                // through an email chooser and shows a toast.
                                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                share.setType("vnd.android.cursor.dir/email");

                                share.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@app.example"});
                                share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                share.putExtra(Intent.EXTRA_SUBJECT, "");
                                context.startActivity(Intent.createChooser(share, "Send email..."));
                                Toast.makeText(context, R.string.sharewithemail, Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    });
            android.support.v7.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
