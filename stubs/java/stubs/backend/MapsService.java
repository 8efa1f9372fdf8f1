// Local stand-in for the app's backend (the ASP.NET .asmx web service that can't be had); this
// part stands in for the Google Maps geocoding and directions web services the app calls.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain stand-in for /maps/api/geocode/json and /maps/api/directions/json, answering from the
 * store's known places (every tenant's branches and clients that have coordinates) in the JSON
 * shape the app parses: status, results[].formatted_address, results[].geometry.location and
 * .viewport; routes[].legs[].distance/duration {text,value}, legs[].steps[].polyline.points.
 * Reverse geocoding names the nearest known place; forward geocoding finds the known place whose
 * address or name matches; directions are straight lines at a steady speed (with optimize:true, through the
 * waypoints in the order of the shortest total distance).
 */
final class MapsService {
    /** Steady travel speed for durations: 30 km/h. */
    static final double SPEED_M_PER_S = 30000.0 / 3600.0;

    private final Store store;

    MapsService(Store store) {
        this.store = store;
    }

    /** A known place: what the address lookups can name. */
    static final class Place {
        final String name;
        final String address;
        final double lat;
        final double lng;

        Place(String name, String address, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    List<Place> places() {
        List<Place> out = new ArrayList<>();
        synchronized (store) {
            for (Tenant t : store.tenants()) {
                add(out, t.table("branches"), "name", "address", "latitude", "longitude");
                add(out, t.table("clients"), "name", "address", "latitude", "longitude");
            }
        }
        return out;
    }

    private static void add(List<Place> out, List<JSONObject> rows, String nameKey, String addrKey,
                            String latKey, String lngKey) {
        for (JSONObject r : rows) {
            String address = Json.str(r, addrKey).trim();
            Double lat = number(Json.str(r, latKey));
            Double lng = number(Json.str(r, lngKey));
            if (address.isEmpty() || lat == null || lng == null || (lat == 0 && lng == 0)) continue;
            out.add(new Place(Json.str(r, nameKey), address, lat, lng));
        }
    }

    String geocode(Map<String, String> q) {
        String latlng = q.get("latlng");
        String address = q.get("address");
        JSONArray results = new JSONArray();
        if (latlng != null) {
            double[] at = coordinates(latlng);
            if (at == null) return Json.obj("results", results, "status", "INVALID_REQUEST").toString();
            Place best = nearest(at[0], at[1]);
            if (best != null) results.put(result(best));
        } else if (address != null) {
            Place match = match(address);
            if (match != null) results.put(result(match));
        } else {
            return Json.obj("error_message", "Invalid request. Missing the 'address' or 'latlng' parameter.",
                    "results", results, "status", "INVALID_REQUEST").toString();
        }
        return Json.obj("results", results, "status", results.length() > 0 ? "OK" : "ZERO_RESULTS").toString();
    }

    String directions(Map<String, String> q) {
        String origin = q.get("origin");
        String destination = q.get("destination");
        if (origin == null || destination == null) {
            return Json.obj("error_message", "Invalid request. Missing the 'origin' or 'destination' parameter.",
                    "routes", new JSONArray(), "status", "INVALID_REQUEST").toString();
        }
        List<Place> stops = new ArrayList<>();
        stops.add(resolve(origin));
        String waypoints = q.get("waypoints");
        boolean optimize = false;
        if (waypoints != null) {
            for (String w : waypoints.split("\\|")) {
                w = w.trim();
                optimize |= w.equals("optimize:true");
                if (w.isEmpty() || w.startsWith("optimize:")) continue;
                stops.add(resolve(w.startsWith("via:") ? w.substring(4) : w));
            }
        }
        stops.add(resolve(destination));
        for (Place p : stops) {
            if (p == null) {
                return Json.obj("geocoded_waypoints", new JSONArray(), "routes", new JSONArray(),
                        "status", "NOT_FOUND").toString();
            }
        }
        List<Integer> visit = new ArrayList<>();
        for (int i = 0; i + 2 < stops.size(); i++) visit.add(i);
        if (optimize) visit = shortestOrder(stops, new ArrayList<>(), visit, new double[]{Double.MAX_VALUE});
        List<Place> given = stops;
        stops = new ArrayList<>();
        stops.add(given.get(0));
        for (int i : visit) stops.add(given.get(i + 1));
        stops.add(given.get(given.size() - 1));
        JSONArray legs = new JSONArray();
        JSONArray order = new JSONArray();
        List<double[]> path = new ArrayList<>();
        long totalMeters = 0;
        for (int i = 0; i + 1 < stops.size(); i++) {
            Place a = stops.get(i);
            Place b = stops.get(i + 1);
            long meters = Math.round(distanceMeters(a.lat, a.lng, b.lat, b.lng));
            long seconds = Math.round(meters / SPEED_M_PER_S);
            totalMeters += meters;
            String line = polyline(new double[][]{{a.lat, a.lng}, {b.lat, b.lng}});
            JSONObject step = Json.obj(
                    "distance", Json.obj("text", distanceText(meters), "value", meters),
                    "duration", Json.obj("text", durationText(seconds), "value", seconds),
                    "start_location", Json.obj("lat", a.lat, "lng", a.lng),
                    "end_location", Json.obj("lat", b.lat, "lng", b.lng),
                    "html_instructions", "Head towards <b>" + SoapXml.escape(b.address) + "</b>",
                    "polyline", Json.obj("points", line),
                    "travel_mode", "DRIVING");
            JSONArray steps = new JSONArray();
            steps.put(step);
            legs.put(Json.obj(
                    "distance", Json.obj("text", distanceText(meters), "value", meters),
                    "duration", Json.obj("text", durationText(seconds), "value", seconds),
                    "start_address", a.address,
                    "end_address", b.address,
                    "start_location", Json.obj("lat", a.lat, "lng", a.lng),
                    "end_location", Json.obj("lat", b.lat, "lng", b.lng),
                    "steps", steps,
                    "traffic_speed_entry", new JSONArray(),
                    "via_waypoint", new JSONArray()));
            if (i > 0) order.put(visit.get(i - 1));
            if (i == 0) path.add(new double[]{a.lat, a.lng});
            path.add(new double[]{b.lat, b.lng});
        }
        double[] bounds = bounds(path);
        JSONObject route = Json.obj(
                "bounds", Json.obj("northeast", Json.obj("lat", bounds[2], "lng", bounds[3]),
                        "southwest", Json.obj("lat", bounds[0], "lng", bounds[1])),
                "copyrights", "Local stand-in",
                "legs", legs,
                "overview_polyline", Json.obj("points", polyline(path.toArray(new double[0][]))),
                "summary", "Straight line, " + distanceText(totalMeters),
                "warnings", new JSONArray(),
                "waypoint_order", order);
        JSONArray routes = new JSONArray();
        routes.put(route);
        return Json.obj("geocoded_waypoints", new JSONArray(), "routes", routes, "status", "OK").toString();
    }

    /**
     * The order of the waypoints (stops between the first and the last) with the shortest total straight-line
     * distance, trying every order; the first found of equal ones.
     */
    private static List<Integer> shortestOrder(List<Place> stops, List<Integer> order, List<Integer> best, double[] bestMeters) {
        int n = stops.size() - 2;
        if (order.size() == n) {
            double meters = 0;
            Place at = stops.get(0);
            for (int i : order) {
                meters += distanceMeters(at.lat, at.lng, stops.get(i + 1).lat, stops.get(i + 1).lng);
                at = stops.get(i + 1);
            }
            meters += distanceMeters(at.lat, at.lng, stops.get(n + 1).lat, stops.get(n + 1).lng);
            if (meters < bestMeters[0]) {
                bestMeters[0] = meters;
                best = new ArrayList<>(order);
            }
            return best;
        }
        for (int i = 0; i < n; i++) {
            if (order.contains(i)) continue;
            order.add(i);
            best = shortestOrder(stops, order, best, bestMeters);
            order.remove(order.size() - 1);
        }
        return best;
    }

    // ---- lookups ----

    /** A "lat,lng" text as a place (named by the nearest known place), or an address matched. */
    private Place resolve(String where) {
        double[] at = coordinates(where);
        if (at != null) {
            Place near = nearest(at[0], at[1]);
            String addr = near != null ? near.address : at[0] + "," + at[1];
            return new Place(addr, addr, at[0], at[1]);
        }
        return match(where);
    }

    Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = distanceMeters(lat, lng, p.lat, p.lng);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** The known place whose address or name best matches the text, or null. */
    Place match(String text) {
        String q = normalize(text);
        if (q.isEmpty()) return null;
        Place best = null;
        int bestScore = 0;
        for (Place p : places()) {
            String a = normalize(p.address);
            String n = normalize(p.name);
            int score = 0;
            if (a.equals(q)) score = 6;
            else if (n.equals(q)) score = 5;
            else if (a.contains(q)) score = 4;
            else if (!a.isEmpty() && q.contains(a)) score = 3;
            else if (!n.isEmpty() && q.contains(n)) score = 2;
            else if (n.contains(q)) score = 1;
            if (score > bestScore) {
                bestScore = score;
                best = p;
            }
        }
        return best;
    }

    private static JSONObject result(Place p) {
        double d = 0.0015;
        JSONArray components = new JSONArray();
        String[] parts = p.address.split(",");
        for (int i = parts.length - 1; i >= 0; i--) {
            String part = parts[i].trim();
            if (part.isEmpty()) continue;
            components.put(Json.obj("long_name", part, "short_name", part,
                    "types", new JSONArray().put(i == parts.length - 1 ? "country" : "locality")));
        }
        return Json.obj(
                "address_components", components,
                "formatted_address", p.address,
                "geometry", Json.obj(
                        "location", Json.obj("lat", p.lat, "lng", p.lng),
                        "location_type", "ROOFTOP",
                        "viewport", Json.obj(
                                "northeast", Json.obj("lat", p.lat + d, "lng", p.lng + d),
                                "southwest", Json.obj("lat", p.lat - d, "lng", p.lng - d))),
                "place_id", "local-" + Integer.toHexString((p.name + p.address).hashCode()),
                "types", new JSONArray().put("establishment"));
    }

    // ---- geometry and text ----

    static double[] coordinates(String s) {
        if (s == null) return null;
        String[] parts = s.trim().split("\\s*,\\s*");
        if (parts.length != 2) return null;
        Double lat = number(parts[0]);
        Double lng = number(parts[1]);
        if (lat == null || lng == null) return null;
        return new double[]{lat, lng};
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    static String normalize(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    /** Great-circle distance in metres. */
    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distanceText(long meters) {
        if (meters < 1000) return meters + " m";
        return String.format(Locale.ROOT, "%.1f km", meters / 1000.0);
    }

    static String durationText(long seconds) {
        long mins = Math.max(1, Math.round(seconds / 60.0));
        if (mins < 60) return mins + (mins == 1 ? " min" : " mins");
        long h = mins / 60;
        long m = mins % 60;
        return h + (h == 1 ? " hour" : " hours") + (m == 0 ? "" : " " + m + (m == 1 ? " min" : " mins"));
    }

    private static double[] bounds(List<double[]> pts) {
        double minLat = Double.MAX_VALUE, minLng = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (double[] p : pts) {
            minLat = Math.min(minLat, p[0]);
            minLng = Math.min(minLng, p[1]);
            maxLat = Math.max(maxLat, p[0]);
            maxLng = Math.max(maxLng, p[1]);
        }
        return new double[]{minLat, minLng, maxLat, maxLng};
    }

    /** Encoded polyline of the points (the Maps web services' format). */
    static String polyline(double[][] pts) {
        StringBuilder sb = new StringBuilder();
        long prevLat = 0, prevLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            encode(lat - prevLat, sb);
            encode(lng - prevLng, sb);
            prevLat = lat;
            prevLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : (v << 1);
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
