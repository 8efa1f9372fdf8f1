/*
 * Shows a route on a Google map from the device position (Utils.latitute/longitude) through every
 * meeting in the static View_Schedule_Meeting.data list, with the last meeting as the destination,
 * and lists the meetings in visiting order below the map. Control runs from onCreateView, which
 * asks for the map, to onMapReady, which builds a Directions API URL and starts FetchUrl. FetchUrl
 * downloads the JSON on a background thread and hands an "OK" response to ParserTask. ParserTask's
 * DataParser draws a coloured polyline per leg, rebuilds data2 in the optimized waypoint order and
 * installs CustomAdapter, then onPostExecute drops one marker per data2 entry. data2 and mMarkers
 * share the same index order, which the info windows and the list clicks rely on.
 */
package com.belbera.ontime.Meeting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbera.Utils.TextDrawable;
import com.belbera.Utils.Utils;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_Schedule_Meeting_Route extends Fragment implements OnMapReadyCallback {



    /**
     * Null until onMapReady delivers the map; the list click handler checks it before touching
     * markers.
     */
    private GoogleMap mMap;

       ArrayList<View_Schedule_Meeting.DataModel> data;
    /**
     * Meetings in the order the route visits them: the optimized waypoints, then the destination.
     * DataParser rebuilds it, and markers, info windows and the list adapter all index into it.
     */
    ArrayList<View_Schedule_Meeting.DataModel> data2;

    CustomAdapter customAdapter;
    RecyclerView recyclerView;

    /**
     * Markers in data2 order, so mMarkers.get(i) is the marker for list row i and carries the
     * title "i". The start-position marker is not stored here.
     */
    List<Marker> mMarkers;
    Marker marker;
    /**
     * Static and reassigned to a fresh round builder on every row bind.
     */
    public static TextDrawable.IBuilder mDrawableBuilder;
    View view;
    Utils utils;



    /**
     * Inflates the layout, sets up the header and list, and asks for the map asynchronously. The
     * map work continues in onMapReady once the map is ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view kept from an earlier call is detached from its old parent before a new one is
        // inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // An InflateException is swallowed, so view keeps its previous value, which may be null.
        try {
            view = inflater.inflate(R.layout.schedulemap, container, false);


        } catch (InflateException e) {
        }

        // Header setup failures are only printed, so a layout without the header views still
        // reaches the map setup.
        try{
            getactionbardisplay();
        }catch(Exception e){
            e.printStackTrace();
        }

        this.mMarkers=new ArrayList<>();
        utils=new Utils();
        data= new ArrayList<>();
        data2= new ArrayList<>();
        recyclerView = (RecyclerView) view
                .findViewById(R.id.listView1);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
         // getMapAsync calls onMapReady later on the main thread. Until then mMap is null and no
         // route has been requested.
         SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapview);
        mapFragment.getMapAsync(this);





            return view;
    }

        /**
         * Builds the Directions URL from the meeting list, starts the download, and installs the
         * info window behaviour. The listeners are set even when the list is empty or the URL step
         * throws.
         */
        @Override
        public void onMapReady(GoogleMap inmap) {
            mMap=inmap;

            if(mMap!=null){
                LatLng sydney = new LatLng(Utils.latitute, Utils.longitude);
                String readUrl="";
                String url="";
                String destination="";
                StringBuilder str;
                str=new StringBuilder();


                try {

                    // With no meetings no request is made and the camera stays where it is.
                    if(View_Schedule_Meeting.data.size()>0){

                        // Every meeting except the last is appended as "|lat,lng", and the last
                        // becomes the destination. For meetings A, B, C this gives readUrl "|A|B"
                        // and destination "C".
                        for (int i=0; i<View_Schedule_Meeting.data.size(); i++){
                            if(i==View_Schedule_Meeting.data.size()-1){
                                destination = View_Schedule_Meeting.data.get(i).getLattitude() + "," + View_Schedule_Meeting.data.get(i).getLongitude();
                            }else{
                                try{
                                    str.append("|" + View_Schedule_Meeting.data.get(i).getLattitude() + "," + View_Schedule_Meeting.data.get(i).getLongitude());
                                    readUrl = str.toString();
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A single meeting leaves readUrl empty, so no waypoints parameter is
                        // sent. Otherwise the leading "|" joins the list onto "optimize:true",
                        // giving "waypoints=optimize:true|A|B", which lets the service reorder the
                        // stops.
                        if(readUrl.equals("")){
                            url = Utils.serverUrl("https://maps.googleapis.com/maps/api/directions/json?origin=") + Utils.latitute + "," + Utils.longitude + "&destination=" + destination+"&key=YOUR_API_KEY";
                        }else{
                            url = Utils.serverUrl("https://maps.googleapis.com/maps/api/directions/json?origin=") + Utils.latitute + "," + Utils.longitude + "&destination=" + destination  + "&waypoints=optimize:true" + readUrl+"&key=YOUR_API_KEY";
                        }
                        if (Utils.DEBUG) {
                            Log.d("onMapClick", url.toString());
                        }

                        // The download runs on the AsyncTask background thread. The camera is
                        // centred on the device position at zoom 11 while it runs.
                        FetchUrl FetchUrl = new FetchUrl();
                        // Start downloading json data from Google Directions API

                        FetchUrl.execute(url);
                        //move map camera
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                        mMap.animateCamera(CameraUpdateFactory.zoomTo(11));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Tapping an open info window simply closes it.
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        marker.hideInfoWindow();
                    }
                });

                 // Returning null from getInfoWindow makes the map use the default frame and call
                 // getInfoContents for the inner content.
                 mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // create the view
                        String markertitle=marker.getTitle();
                        View view2 = getActivity().getLayoutInflater().inflate(R.layout.info_window_layout,
                                null);
                        LinearLayout linearLayout, linearLayout2;
                        linearLayout= (LinearLayout) view2.findViewById(R.id.linear_id);
                        linearLayout2=(LinearLayout) view2.findViewById(R.id.goneid);

                        // An empty title marks the green start-position marker, which shows only
                        // the linear_id section.
                        if(markertitle.equals("")){
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayout2.setVisibility(View.GONE);
                        }else {
                            try{
                                // Any other title is the marker's index in data2, set in
                                // ParserTask.onPostExecute. For example, "1" fills the window from
                                // data2.get(1); a non-numeric title or a stale index is caught and
                                // leaves the fields blank.
                                int currentposition=Integer.valueOf(markertitle);
                                linearLayout.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.VISIBLE);

                                TextView textView1 = (TextView) view2
                                        .findViewById(R.id.textView1);


                                TextView textView2 = (TextView) view2
                                        .findViewById(R.id.textView2);
                                TextView textView4 = (TextView) view2
                                        .findViewById(R.id.textView4);
                                TextView textView6 = (TextView) view2
                                        .findViewById(R.id.textView6);
                                TextView datetime = (TextView) view2
                                        .findViewById(R.id.datetime);
                                TextView empname = (TextView) view2
                                        .findViewById(R.id.empname);
                                textView1.setText(data2.get(
                                        currentposition).getname());
                                 textView2.setText(data2.get(
                                        currentposition).getclient_address());
                                textView4.setText(data2.get(
                                        currentposition).getname());
                                textView6.setText(data2.get(
                                        currentposition).getcp_mobile());
                                datetime.setText(data2.get(
                                        currentposition).getdatetiem());

                                empname.setText(data2.get(
                                        currentposition).getcp_name());

                            }catch(Exception e){
                                e.printStackTrace();

                            }

                        }




                        return view2;
                    }
                });
            }

        }



    /**
     * Fills the shared header inside log_view_item with the screen title, a back button and a
     * drawer toggle. It must run after view is inflated.
     */
    public void getactionbardisplay() {
        View view2 = view.findViewById(
                R.id.log_view_item);

        TextView textView1 = (TextView) view2
                .findViewById(R.id.textView1);
        textView1.setText("View Schedule Meeting");

        ImageView imageView1 = (ImageView) view2
                .findViewById(R.id.imageView1);
        imageView1.setImageResource(R.drawable.back);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the previous fragment by popping the back stack.
                getFragmentManager().popBackStack();
            }
        });
        ImageView imgnavigation = (ImageView) view2.findViewById(R.id.imageView11);

        imgnavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static drawer layout from NavigationDrawerFragment to open or close the
                // drawer on the start side.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    // TASK 1 URL DATA
    private class FetchUrl extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread. Only url[0] is used.
         */
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";
            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
                if (Utils.DEBUG) {
                    Log.d("Background Task data", data.toString());
                }
            } catch (Exception e) {
                if (Utils.DEBUG) {
                    Log.d("Background Task", e.toString());
                }
            }
            // Any download or logging failure leaves data as "", which onPostExecute then skips.
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    // Empty results are ignored, and only a response whose status field is "OK"
                    // goes on to parsing. Any other status draws nothing and leaves no markers.
                    if (!result.equals("")) {
                        JSONObject jsonObject = new JSONObject(result);
                        String check = jsonObject.getString("status");
                        if (check.equals("OK")) {

                            ParserTask parserTask = new ParserTask();

                            // Invokes the thread for parsing the JSON data
                            parserTask.execute(result);

                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }

    // TASK 2 PARSE JSON DATA THEN DISTANCE POLYLINE

    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        /**
         * Parses the JSON and, as a side effect inside DataParser, draws the polylines and
         * rebuilds data2. routes stays null if the JSON or the parser throws.
         */
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                jObject = new JSONObject(jsonData[0]);
                if (Utils.DEBUG) {
                    Log.d("ParserTask", jsonData[0].toString());
                }
                DataParser parser = new DataParser();
                if (Utils.DEBUG) {
                    Log.d("ParserTask", parser.toString());
                }

                // Starts parsing data
                routes = parser.parse(jObject);
                if (Utils.DEBUG) {
                    Log.d("ParserTask", routes.toString());
                }

            } catch (Exception e) {
                if (Utils.DEBUG) {
                    Log.d("ParserTask", e.toString());
                }
                e.printStackTrace();
            }
            return routes;
        }

        /**
         * The parsed routes are not read here. Markers come from data2, which DataParser has
         * already reordered by the time this runs on the main thread.
         */
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for(int i=0;i<data2.size();i++) {
                LatLng position;
                // Before the first meeting, a green marker with an empty title is added at the
                // device position and included in the bounds.
                if(i==0){
                        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pingreen));
                        position = new LatLng(Utils.latitute, Utils.longitude);
                        options.position(position);
                        options.title("");
                    mMap.addMarker(options);
                    builder.include(position);
                    int padding=10;
                    CameraUpdate cu= CameraUpdateFactory.newLatLngBounds(builder.build(),padding);
                    mMap.animateCamera(cu);
                }
                LatLng position2 = new LatLng(Double.parseDouble(data2.get(i).getLattitude()), Double.parseDouble(data2.get(i).getLongitude()));
                MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
                options.position(position2);
                // The title is the data2 index, which getInfoContents parses back, and mMarkers
                // gets the marker at the same index.
                options.title("" + i);
                options.snippet("Way Point:" + i);
                marker = mMap.addMarker(options);
                mMarkers.add(marker);

                //the include method will calculate the min and max bound.
                builder.include(position2);
                int padding=10;
                // The camera animates after each marker to bounds covering every point included so
                // far, with 10 px padding. The last animation therefore frames the start and all
                // meetings.
                CameraUpdate cu=CameraUpdateFactory.newLatLngBounds(builder.build(),padding);
                mMap.animateCamera(cu);

            }

        }

        /**
         * Turns a Directions response into lists of lat/lng maps. It also draws each step's
         * polyline and resets the fragment's list to the route order.
         */
        public class DataParser {

            /**
             * Receives a JSONObject and returns a list of lists containing latitude and longitude
             */
            public List<List<HashMap<String, String>>> parse(JSONObject jObject) {
                List<List<HashMap<String, String>>> routes = new ArrayList<>();
                JSONArray jRoutes;
                JSONArray jLegs;
                JSONArray jSteps;
                try {

                    // A missing "routes" array throws and is caught below, returning an empty
                    // list.
                    jRoutes = jObject.getJSONArray("routes");

                    /** Traversing all routes */
                    for (int i = 0; i < jRoutes.length(); i++) {
                        jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                        // One path list per route, filled across all of its legs.
                        List path = new ArrayList<>();

                        /** Traversing all legs */
                        LatLng location = new LatLng(Utils.latitute, Utils.longitude);
                        // location starts at the device position and carries the last drawn point
                        // from step to step. Each new segment therefore starts where the previous
                        // one ended, across leg boundaries too.
                        for (int j = 0; j < jLegs.length(); j++) {
                            jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");
                            // Each leg takes the colour at its own index in R.array.waycolor,
                            // matching the numbered badges in the list.
                            int[] colorarray = getActivity().getResources().getIntArray(R.array.waycolor);
                            /** Traversing all steps */
                            for (int k = 0; k < jSteps.length(); k++) {
                                String polyline = "";
                                // Each step's geometry arrives as an encoded polyline string under
                                // polyline.points.
                                polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                                List<LatLng> list = decodePoly(polyline);

                                /** Traversing all points */
                                ArrayList<LatLng> points = new ArrayList<>();
                                final PolylineOptions lineOptions = new PolylineOptions();

                                // The segment is the carried location followed by decoded points 0
                                // to size-2, and location ends at point size-2. A step that
                                // decodes to zero or one point adds nothing and keeps location
                                // unchanged.
                                for (int l = 0; l < list.size() - 1; l++) {
                                    if (l == 0)
                                        points.add(location);

                                    location = new LatLng(list.get(l).latitude, list.get(l).longitude);

                                    points.add(location);

                                }

                                /*Draw route on map*/
                                try {
                                    // When there are more legs than colours, the index error is
                                    // caught and the line keeps the default colour.
                                    lineOptions.color(colorarray[j]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lineOptions.width(10);
                                lineOptions.addAll(points);
                                // parse runs on the background thread, so adding the polyline is
                                // posted to the main thread. lineOptions is final so the Runnable
                                // can capture it.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMap.addPolyline(lineOptions);
                                    }
                                });
                                // All decoded points, including the last one, are recorded as
                                // "lat"/"lng" strings for the returned path.
                                for (int l = 0; l < list.size(); l++) {
                                    HashMap<String, String> hm = new HashMap<>();
                                    hm.put("lat", Double.toString(list.get(l).latitude));
                                    hm.put("lng", Double.toString(list.get(l).longitude));
                                    path.add(hm);
                                }

                            }

                            // Adds this route's path list after each leg, so the same list object
                            // appears once per leg.
                            routes.add(path);

                        }

                        // waypoint_order holds the optimized visiting order as indices into the
                        // waypoints, which are data[0] to data[n-2] in the order they were sent.
                        JSONArray waypoint_order = ((JSONObject) jRoutes.get(i)).getJSONArray("waypoint_order");
                        // data2 is rebuilt on each route. For data [A, B, C] and waypoint_order
                        // [1, 0], the result is [B, A, C], with the destination C always last.
                        data2.clear();
                        List waypoint = new ArrayList<>();
                        for (int l = 0; l < waypoint_order.length(); l++) {
                            String index = waypoint_order.getString(l);

                            waypoint.add(index);
                            data2.add(View_Schedule_Meeting.data.get(Integer.parseInt(index)));

                        }
                        // The destination is not in waypoint_order, so it is appended from the end
                        // of the source list.
                        data2.add(View_Schedule_Meeting.data.get(View_Schedule_Meeting.data.size() - 1));
                        try {

                            // The adapter is swapped on the main thread. It can appear before
                            // onPostExecute has added the markers, and the click handler reports
                            // that case with a toast.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    customAdapter = new CustomAdapter(data2);
                                    recyclerView.setAdapter(customAdapter);

                                }
                            });
                        } catch (Exception e) {

                            e.printStackTrace();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return routes;
            }


            /**
             * Decodes the standard encoded polyline format. Each coordinate is a run of 5-bit
             * chunks, offset by 63, in which values of 0x20 or more mean that another chunk
             * follows.
             */
            private List<LatLng> decodePoly(String encoded) {

                List<LatLng> poly = new ArrayList<>();
                int index = 0, len = encoded.length();
                int lat = 0, lng = 0;

                while (index < len) {
                    int b, shift = 0, result = 0;
                    do {
                        // Each character minus 63 gives one chunk. Its low 5 bits are placed at
                        // shift, least significant first.
                        b = encoded.charAt(index++) - 63;
                        result |= (b & 0x1f) << shift;
                        shift += 5;
                    } while (b >= 0x20);
                    // The lowest bit holds the sign. For example, 'A' gives 2 and so +1, while '@'
                    // gives 1 and so ~0 = -1.
                    int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                    // Values are deltas from the previous point, so lat and lng are running sums.
                    lat += dlat;

                    shift = 0;
                    result = 0;
                    do {
                        b = encoded.charAt(index++) - 63;
                        result |= (b & 0x1f) << shift;
                        shift += 5;
                    } while (b >= 0x20);
                    int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
                    lng += dlng;

                    // Coordinates are stored times 1e5, so "A@" as the first point decodes to
                    // (0.00001, -0.00001).
                    LatLng p = new LatLng((((double) lat / 1E5)),
                            (((double) lng / 1E5)));
                    poly.add(p);
                }

                return poly;
            }
        }
  }


    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Returns the response body as one string, or "" on any failure, because exceptions are
        // logged only in debug builds and not rethrown.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuilder sb = new StringBuilder();

            String line = "";
            // readLine drops line breaks, so the body is joined without them. That is harmless for
            // JSON.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();
            if (Utils.DEBUG) {
                Log.d("downloadUrl", data.toString());
            }
            br.close();

        } catch (Exception e) {
            if (Utils.DEBUG) {
                Log.d("Exception", e.toString());
            }
        } finally {
            // The stream and connection are released on both the success and failure paths. Only
            // an IOException from close can escape.
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Holds one meeting's client, contact person, employee, remark, creator and time fields, plus
     * a boolean selection flag exposed as status.
     */
    public class DataModel{

        private String client_id;
        private String client_address;
        String empName;
        String Remarks;
        String datetiem;
        String createdbyName;
         String client_name;
        String cp_name;
        String cp_mobile;
        boolean select;
        /**
         * The argument order differs from the field order: id is stored as client_id and datetime
         * as datetiem.
         */
        public DataModel(String client_name, String client_address, String cp_mobile, String cp_name, String id,String datetime,String empname,String remarks,String createdbyName,boolean select){
            this.client_name=client_name;
            this.client_address=client_address;
            this.cp_mobile=cp_mobile;
            this.cp_name=cp_name;
            this.client_id=id;

            this.empName=empname;
            this.Remarks=remarks;
            this.createdbyName=createdbyName;
            this.select = select;
            this.datetiem=datetime;
        }

        public boolean isStatus(){
            return select;
        }

        public void setStatus(boolean boolean1){
            this.select = boolean1;
        }

        public String getcp_mobile(){
            return cp_mobile;
        }

        public String getname(){
            return client_name;
        }

        public String getcp_name() {
            return cp_name;
        }

        public String getclient_address() {
            return client_address;
        }

        public String getclient_id() {
            return client_id;
        }

        public String getempName() {
            return empName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public String getcreatedbyName() {
            return createdbyName;
        }

        public String getdatetiem() {
            return datetiem;
        }
    }


    /**
     * Binds meetings to numbered cards and moves between their map markers. Row positions must
     * match the indices in mMarkers.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> implements Filterable {

        private ArrayList<View_Schedule_Meeting.DataModel> dataSet;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView clientname;
            private TextView add,name,mobile,cancelclientidTextView,datetime,empname,remarks,createdbyname;
            LinearLayout lenar;
            ImageView meetingno;



            /**
             * Badge colours come from the same array as the route legs, so badge i matches leg i's
             * line colour.
             */
            int[] androidColors = getActivity().getResources().getIntArray(R.array.waycolor);
            public MyViewHolder(View view) {
                super(view);
                clientname = (TextView) view.findViewById(R.id.textView1);
                add = (TextView) view.findViewById(R.id.textView2);
                meetingno = (ImageView) view.findViewById(R.id.meetingno);
                name = (TextView) view.findViewById(R.id.textView4);
                mobile = (TextView) view.findViewById(R.id.textView6);
                datetime = (TextView) view.findViewById(R.id.datetime);
                empname = (TextView) view.findViewById(R.id.empname);
                remarks = (TextView) view.findViewById(R.id.remark);
                createdbyname = (TextView) view.findViewById(R.id.createdbyname);
                lenar = (LinearLayout) view.findViewById(R.id.linear_id);
                cancelclientidTextView = (TextView) view.findViewById(R.id.cancelclientid);
            }
        }

        /**
         * Keeps the given list itself rather than a copy, so it shows data2 as it stands when
         * notified.
         */
        public CustomAdapter(ArrayList<View_Schedule_Meeting.DataModel> data) {
            this.dataSet = data;

        }

        /**
         * Filters by client name, case-insensitively, in the background and then swaps dataSet.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Holds the results of a filtering operation in values
                    FilterResults filterResults = new FilterResults();

                    // If there's nothing to filter on, return the original data for your list
                    if (charSequence.length() == 0) {
                        // An empty query returns the current dataSet. A later query narrows
                        // whatever the last filter left, since publishResults replaces dataSet.
                        filterResults.values = dataSet;
                    } else {

                        ArrayList<View_Schedule_Meeting.DataModel> filterResultsData = getFilteredResults(charSequence.toString().toLowerCase());

                        filterResults.values = filterResultsData;
                    }

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                    // Replaces the adapter's list and refreshes through the fragment's
                    // customAdapter field.
                    dataSet = (ArrayList<View_Schedule_Meeting.DataModel>) filterResults.values;
                    customAdapter.notifyDataSetChanged();
                }
            };
        }

        /**
         * Keeps items whose client name contains the lower-cased query. For example, "ab" matches
         * "Abc Ltd".
         */
        protected ArrayList<View_Schedule_Meeting.DataModel> getFilteredResults(String constraint) {
            ArrayList<View_Schedule_Meeting.DataModel> linkfilterList = new ArrayList<>();

            for (View_Schedule_Meeting.DataModel item : dataSet) {
                if (item.getname().toLowerCase().contains(constraint)) {
                    linkfilterList.add(item);
                }
            }


            return linkfilterList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mapmeetingcardview, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // Each card shows the meeting fields for its row. The clientname view is filled from
            // getempName.
            holder.clientname.setText(dataSet.get(listPosition).getempName());
            holder.add.setText(dataSet.get(listPosition).getclient_address());
            holder.name.setText(dataSet.get(listPosition).getname());
            holder.datetime.setText(dataSet.get(listPosition).getdatetiem());
            holder.mobile.setText(dataSet.get(listPosition).getcp_mobile());
            holder.empname.setText(dataSet.get(listPosition).getcp_name());
            holder.remarks.setText(dataSet.get(listPosition).getRemarks());
            holder.createdbyname.setText(dataSet.get(listPosition).getcreatedbyName());
            holder.cancelclientidTextView.setText(dataSet.get(listPosition).getclient_id());
            mDrawableBuilder = TextDrawable.builder().round();


            try {
                // The badge shows the 1-based position, coloured from androidColors[listPosition].
                // Rows beyond the colour array throw, and the failure is caught and leaves the
                // badge image unset.
                TextDrawable drawableno = mDrawableBuilder.build("" + (listPosition + 1), holder.androidColors[listPosition]);
                holder.meetingno.setImageDrawable(drawableno);
            }catch (Exception e) {
                e.printStackTrace();
            }



            // Tapping a card toggles info windows. It opens this row's marker when none is open,
            // switches to it when another is open, and closes it when it is already open.
            holder.lenar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMap != null && mMarkers.size() > 0) {
                        int count = 0;
                        boolean flag = true;
                        // count ends at the index of the marker whose info window is open. It
                        // stays equal to the marker count when none is open.
                        for (Marker marker : mMarkers) {
                            if (marker.isInfoWindowShown()) {
                                marker.hideInfoWindow();
                                flag = false;
                                break;
                            }
                            count++;
                        }
                        // No open window was found, so this row's marker opens without moving the
                        // camera.
                        if (flag) {
                            mMarkers.get(listPosition).showInfoWindow();
                        } else {
                            // When the open window belonged to this same row it stays closed.
                            // Otherwise this row's marker opens and the camera pans to it.
                            if (count != listPosition) {
                                mMarkers.get(listPosition).showInfoWindow();
                                try {
                                    LatLng latLng = new LatLng(mMarkers
                                            .get(listPosition).getPosition().latitude,
                                            mMarkers.get(listPosition).getPosition()
                                                    .longitude);
                                    mMap.animateCamera(CameraUpdateFactory
                                            .newLatLng(mMarkers.get(listPosition)
                                                    .getPosition()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Shown when the map is missing or no markers have been added yet.
                        Utils.showToast(getActivity(),
                                "Map is not initialised .Try Agian");
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the current, possibly filtered, dataSet.
            return dataSet.size();
        }


    }
}
