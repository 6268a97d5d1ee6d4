/*
 * Builds the templates tab the same way the projects tab is built, but over the Dorbenix/templates
 * folder. onCreateView inflates the shared layout, creates the folder if needed, keeps the list
 * and empty-state views in static fields and starts LongOperation. The task sorts the folder's
 * entries newest first and parses each subfolder's project.mobo into a ProjectModel, skipping any
 * that fail. onPostExecute binds the result to a ProjectAdapter in template mode, or shows the
 * noWifi view when nothing was found.
 */
package com.dorbenix.android.projects;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbenix.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab listing saved templates: one row per folder under Dorbenix/templates on external storage
 * whose project.mobo parses.
 */
public class MyTemplates extends Fragment
{
    /**
     * The views are static, so whichever tab view was created last is the one the background task
     * updates.
     */
    private static ListView listView;
    private static ArrayList<ProjectModel> dataModels;
    private static ProjectAdapter adapter;
    private static TextView noWifi;
    private static String PROJECTSFOLDER = "templates";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.myprojects_tab, container, false);

        File fold = new File(Environment.getExternalStorageDirectory(), "Dorbenix/" +
                PROJECTSFOLDER + File.separator);
        // Makes sure the folder exists before scanning, so an empty templates area shows the
        // empty-state view and does not fail.
        if (!fold.exists()) fold.mkdirs();

        // A fresh list is made for each view. The background task fills its own list and
        // onPostExecute hands it to the adapter.
        dataModels = new ArrayList<>();
        noWifi = (TextView) view.findViewById(R.id.noWifi);
        listView = (ListView) view.findViewById(R.id.list);
        new MyTemplates.LongOperation().execute("");
        return view;
    }

    /**
     * A static nested class, so the task holds no fragment reference and works only through the
     * static view fields.
     */
    private static class LongOperation extends AsyncTask<String, Void, String>
    {
        /**
         * Built only on the background thread and published to the static field in onPostExecute.
         */
        private final ArrayList<ProjectModel> models = new ArrayList<>();
        protected void onPreExecute()
        {
        }

        @Override
        protected String doInBackground(String... params)
        {
            File ext = android.os.Environment.getExternalStorageDirectory();
            File file = new File(ext, "Dorbenix/" + PROJECTSFOLDER + File.separator);
            File[] listFiles = file.listFiles();
            // A null from listFiles (missing or unreadable folder) becomes an empty array, so the
            // loop is skipped and no rows are produced.
            if (listFiles == null) listFiles = new File[0];
            // Descending lastModified order: times 300, 100 and 200 are listed as 300, 200, 100.
            Arrays.sort(listFiles, new Comparator()
            {
                public int compare(Object o1, Object o2)
                {
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) return -1;
                    else if (((File) o1).lastModified() < ((File) o2).lastModified()) return 1;
                    else return 0;
                }
            });
            for (File f : listFiles)
            {
                // Only directories count as templates, so stray files such as .mobozip archives in
                // the folder are ignored.
                if (f.isDirectory())
                {
                    Log.d("folders f", f.lastModified() + "");
                    Log.d("folders", f.getName());

                    File projF = new File(ext, "Dorbenix/" + PROJECTSFOLDER + File.separator +
                            f.getName() + "/project.mobo");
                    if (projF.exists())
                    {
                        StringBuilder sb = new StringBuilder();
                        try
                        {
                            BufferedReader br = new BufferedReader(new FileReader(projF));
                            String line;
                            while ((line = br.readLine()) != null) sb.append(line);
                            br.close();
                            Log.d("loadProject", sb.toString());
                            String loadedProjectSTR = sb.toString();
                            JSONObject jObjs = null;
                            try
                            {
                                // Two-stage parse: the "mobopicproject" field is fetched as a
                                // string and parsed again for "type" and "lastedit". Any
                                // JSONException leaves this folder out and the loop continues.
                                jObjs = new JSONObject(loadedProjectSTR);
                                String projectjson = jObjs.getString("mobopicproject");
                                JSONObject jObjc = new JSONObject(projectjson);
                                String type = jObjc.getString("type");
                                String lastedit = jObjc.getString("lastedit");
                                models.add(new ProjectModel(f.getName(), type, lastedit));
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        catch (IOException e)
                        {
                            // A read failure is logged with the file path, and only that folder is
                            // skipped.
                            Log.e("loadProject", "Could not read " + projF.getPath(), e);
                        }
                    }
                }
            }
            return "Executed";
        }

        protected void onProgressUpdate(Void... values)
        {
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Runs on the main thread once doInBackground returns and swaps in the freshly built
            // list.
            dataModels = models;
            if (dataModels.size() > 0)
            {
                // false puts the adapter in template mode, so its paths point into the templates
                // folder and opened rows carry astemplate=true.
                adapter = new ProjectAdapter(dataModels, ProjectListActivity.activityInstance, false);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.invalidate();
            }
            else
            {
                // With nothing to show, the list is hidden and the noWifi view is displayed
                // instead.
                listView.setVisibility(View.GONE);
                noWifi.setVisibility(View.VISIBLE);
            }
        }
    }
}
