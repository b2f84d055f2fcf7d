// Part of the stand-in for the app's backend (see Backend): the data, held in memory and seeded
// from data.json, and the rules that compute every answer from it.
package de.velralin.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    /** A status code and a JSON body (or none). */
    public static final class Answer {
        final int code;
        final JsonElement body;

        Answer(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private final JsonObject data;
    private final Azurite azurite;
    private final Jwt jwt = new Jwt();
    private final SecureRandom random = new SecureRandom();
    /** requestId -> {tenantUuid, mobileNumber, code, tempToken} of the one-time codes sent. */
    private final Map<String, JsonObject> otpRequests = new HashMap<>();
    /** refresh token -> user id */
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** Ids of deleted comments, so that their uploads are not taken in again. */
    private final Set<String> deletedComments = new HashSet<>();
    /** The "/media/..." paths of the audio files the data names. */
    private final Set<String> mediaPaths = new HashSet<>();
    /** The one-time code sent last, as the SMS would show it. */
    private volatile String lastCode;

    Store(JsonObject data, Azurite azurite) {
        this.data = data;
        this.azurite = azurite;
    }

    static JsonObject seed() {
        return JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The audio files the data names ("/media/..." paths: episodes, live streams, comments) become
     * URLs of this stand-in at [base], which serves them (see [isMedia]).
     */
    void serveMediaFrom(String base) {
        resolveMedia(data, base);
    }

    private void resolveMedia(JsonElement element, String base) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (isMediaPath(array.get(i))) array.set(i, media(array.get(i).getAsString(), base));
                else resolveMedia(array.get(i), base);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (isMediaPath(entry.getValue())) entry.setValue(media(entry.getValue().getAsString(), base));
                else resolveMedia(entry.getValue(), base);
            }
        }
    }

    private static boolean isMediaPath(JsonElement value) {
        return value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith("/media/");
    }

    private JsonPrimitive media(String path, String base) {
        mediaPaths.add(path);
        return new JsonPrimitive(base + path);
    }

    /** Whether the data names [path] as an audio file. */
    synchronized boolean isMedia(String path) {
        return mediaPaths.contains(path);
    }

    /** The code of the last one-time code request (what the user reads in the SMS). */
    public String lastCode() {
        return lastCode;
    }

    // ---- config and content API

    synchronized Answer config() {
        return new Answer(200, data.get("config"));
    }

    synchronized Answer podcastPage(String documentId, String apiBase) {
        JsonObject page = find(data.getAsJsonArray("podcastPages"), "sophoraId", documentId);
        if (page == null) return new Answer(404, null);
        JsonObject answer = copy(page, "type", "subtype", "sophoraId", "docType", "title");
        JsonArray podcasts = new JsonArray();
        for (JsonElement id : page.getAsJsonArray("podcasts")) {
            JsonObject podcast = find(data.getAsJsonArray("podcasts"), "sophoraId", id.getAsString());
            if (podcast == null) continue;
            JsonObject item = copy(podcast, "sophoraId", "topline", "title", "shortTitle", "text", "image");
            item.addProperty("audioCount", podcast.getAsJsonArray("episodes").size());
            item.addProperty("apiLink", apiBase + "appcontent/avplayer/" + podcast.get("sophoraId").getAsString());
            podcasts.add(item);
        }
        answer.add("podcasts", podcasts);
        return new Answer(200, answer);
    }

    /** A podcast with its episodes as avDocuments, one episode, or a live stream of the config. */
    synchronized Answer media(String sophoraId) {
        JsonObject live = find(data.getAsJsonArray("livestreams"), "sophoraId", sophoraId);
        if (live != null) {
            JsonObject content = copy(live, "title", "text");
            content.add("mediaImage", live.get("image"));
            JsonObject streams = new JsonObject();
            streams.add("adaptiveStreamingUrl", live.get("streamUrl"));
            streams.add("highQualityUrl", live.get("streamUrl"));
            content.add("mediaStreams", streams);
            JsonObject model = copy(live, "sophoraId");
            model.addProperty("type", "livestream");
            model.add("mediaContent", content);
            return new Answer(200, model);
        }
        for (JsonElement p : data.getAsJsonArray("podcasts")) {
            JsonObject podcast = p.getAsJsonObject();
            JsonArray episodes = podcast.getAsJsonArray("episodes");
            if (podcast.get("sophoraId").getAsString().equals(sophoraId)) {
                JsonArray documents = new JsonArray();
                int duration = 0;
                for (JsonElement e : episodes) {
                    documents.add(episodeMedia(podcast, e.getAsJsonObject()));
                    duration += e.getAsJsonObject().get("duration").getAsInt();
                }
                JsonObject content = copy(podcast, "title", "shortTitle", "text");
                content.add("topLine", podcast.get("topline"));
                content.add("mediaImage", podcast.get("image"));
                content.addProperty("duration", duration);
                content.add("avDocuments", documents);
                JsonObject model = copy(podcast, "sophoraId", "htmlUrl");
                model.addProperty("type", "podcast");
                model.add("mediaContent", content);
                return new Answer(200, model);
            }
            JsonObject episode = find(episodes, "sophoraId", sophoraId);
            if (episode != null) return new Answer(200, episodeMedia(podcast, episode));
        }
        return new Answer(404, null);
    }

    private static JsonObject episodeMedia(JsonObject podcast, JsonObject episode) {
        JsonObject content = copy(episode, "title", "shortTitle", "text", "duration");
        content.add("topLine", podcast.get("title"));
        content.add("mediaImage", episode.has("image") ? episode.get("image") : podcast.get("image"));
        JsonObject streams = new JsonObject();
        streams.add("highQualityUrl", episode.get("audioUrl"));
        streams.add("lowQualityUrl", episode.get("audioUrl"));
        content.add("mediaStreams", streams);
        JsonObject broadcast = new JsonObject();
        broadcast.add("avBroadcastingTime", episode.get("broadcastTime"));
        content.add("mediaBroadcast", broadcast);
        JsonObject model = copy(episode, "sophoraId", "htmlUrl");
        model.addProperty("type", "audio");
        model.add("mediaContent", content);
        return model;
    }

    /** The link documents filed under [path], newest first. */
    synchronized Answer actionTeasers(String path) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement t : data.getAsJsonArray("actionTeasers")) {
            JsonObject document = t.getAsJsonObject().deepCopy();
            if (document.remove("path").getAsString().equals(path)) found.add(document);
        }
        found.sort((a, b) -> timestamp(b).compareTo(timestamp(a)));
        JsonArray documents = new JsonArray();
        found.forEach(documents::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "linkDocumentList");
        answer.addProperty("documentsInListCount", documents.size());
        answer.add("linkDocumentsList", documents);
        return new Answer(200, answer);
    }

    private static Instant timestamp(JsonElement document) {
        return Instant.parse(document.getAsJsonObject().get("timestamp").getAsString());
    }

    // ---- audio-comment API

    synchronized Answer series(String seriesId) {
        JsonObject series = find(data.getAsJsonArray("series"), "id", seriesId);
        if (series == null) return new Answer(404, null);
        azurite.ingest(this);
        JsonArray answer = new JsonArray();
        for (JsonElement e : series.getAsJsonArray("episodes")) {
            JsonObject episode = e.getAsJsonObject();
            JsonObject item = copy(episode, "id", "title", "description", "allowComments");
            item.add("imageUrls", episode.get("images"));
            item.addProperty("publishDateTimestamp", Instant.parse(episode.get("publishDate").getAsString()).getEpochSecond());
            item.addProperty("currentCommentsCount", countPublished(episode.getAsJsonArray("items")));
            answer.add(item);
        }
        return new Answer(200, answer);
    }

    private static int countPublished(JsonArray items) {
        int count = 0;
        for (JsonElement i : items) {
            JsonObject item = i.getAsJsonObject();
            if (!published(item)) continue;
            if (item.get("type").getAsString().equals("userComment")) count++;
            if (item.has("children")) count += countPublished(item.getAsJsonArray("children"));
        }
        return count;
    }

    /** Editorial items always; a user's comment once approved. */
    private static boolean published(JsonObject item) {
        return !item.has("status") || item.get("status").getAsString().equals("approved");
    }

    /**
     * The episode with its first commentsPerPage published user comments (and every editorial
     * item); with [more], the user comments after those.
     */
    synchronized Answer episode(String episodeId, boolean more) {
        JsonObject episode = findEpisode(episodeId);
        if (episode == null) return new Answer(404, null);
        azurite.ingest(this);
        int perPage = data.get("commentsPerPage").getAsInt();
        JsonArray first = new JsonArray();
        JsonArray rest = new JsonArray();
        int userComments = 0;
        for (JsonElement i : episode.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            if (!published(item)) continue;
            boolean userComment = item.get("type").getAsString().equals("userComment");
            (userComment && userComments++ >= perPage ? rest : first).add(audioItem(item));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", episodeId);
        answer.add("audioItems", more ? rest : first);
        if (more) return new Answer(200, answer);
        answer.add("title", episode.get("title"));
        answer.add("description", episode.get("description"));
        answer.add("allowComments", episode.get("allowComments"));
        answer.add("recommendedAudioLengthInSeconds", episode.get("recommendedAudioLengthInSeconds"));
        answer.add("scaledImagePaths", episode.get("images"));
        String fallback = null;
        for (Map.Entry<String, JsonElement> image : episode.getAsJsonObject("images").entrySet()) fallback = image.getValue().getAsString();
        answer.addProperty("fallbackImagePath", fallback);
        answer.addProperty("hasMore", rest.size() > 0);
        return new Answer(200, answer);
    }

    private static JsonObject audioItem(JsonObject item) {
        JsonObject answer = copy(item, "id", "type", "title", "description", "audioPath", "durationInSeconds");
        JsonArray children = new JsonArray();
        if (item.has("children")) {
            for (JsonElement c : item.getAsJsonArray("children")) {
                if (published(c.getAsJsonObject())) children.add(audioItem(c.getAsJsonObject()));
            }
        }
        answer.add("children", children);
        return answer;
    }

    /** The statuses of a user's comments; 404 (also for HEAD) when there is no such user. */
    synchronized Answer commentStatuses(String tenantUuid, String userId) {
        JsonObject user = find(data.getAsJsonArray("users"), "id", userId);
        if (user == null || !user.get("tenantUuid").getAsString().toLowerCase(Locale.ROOT).equals(tenantUuid.toLowerCase(Locale.ROOT))) {
            return new Answer(404, null);
        }
        azurite.ingest(this);
        JsonArray answer = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("series")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                addStatuses(answer, episode, episode.getAsJsonArray("items"), userId);
            }
        }
        return new Answer(200, answer);
    }

    private static void addStatuses(JsonArray answer, JsonObject episode, JsonArray items, String userId) {
        for (JsonElement i : items) {
            JsonObject item = i.getAsJsonObject();
            if (item.has("userId") && item.get("userId").getAsString().equals(userId)) {
                JsonObject status = copy(item, "id", "status", "rejectReason", "rejectText", "durationInSeconds");
                status.add("episodeId", episode.get("id"));
                status.add("title", episode.get("title"));
                status.addProperty("itemStatus", episode.has("archived") && episode.get("archived").getAsBoolean() ? "archived" : "online");
                status.add("audioFilePath", item.get("audioPath"));
                status.add("recordedAtTimestamp", item.get("recordedAt"));
                answer.add(status);
            }
            if (item.has("children")) addStatuses(answer, episode, item.getAsJsonArray("children"), userId);
        }
    }

    private JsonObject findEpisode(String episodeId) {
        for (JsonElement s : data.getAsJsonArray("series")) {
            JsonObject episode = find(s.getAsJsonObject().getAsJsonArray("episodes"), "id", episodeId);
            if (episode != null) return episode;
        }
        return null;
    }

    /** A comment uploaded to blob storage, taken in by Azurite.ingest: published at once (no editor here). */
    synchronized void addUploadedComment(String blobName, String userId, String episodeId, String title, long recordedAt, String audioUrl) {
        JsonObject episode = findEpisode(episodeId);
        if (episode == null || find(data.getAsJsonArray("users"), "id", userId) == null) return;
        String id = blobName.replaceFirst("\\.[^.]*$", "");
        if (deletedComments.contains(id) || holder(episode.getAsJsonArray("items"), id) != null) return;
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", "userComment");
        item.addProperty("title", title == null ? "" : title);
        item.addProperty("description", "");
        item.addProperty("audioPath", audioUrl);
        item.addProperty("durationInSeconds", 0.0);
        item.addProperty("userId", userId);
        item.addProperty("status", "approved");
        item.addProperty("recordedAt", recordedAt);
        item.addProperty("blob", blobName);
        episode.getAsJsonArray("items").add(item);
        Backend.log("comment " + id + " of user " + userId + " published on episode " + episodeId);
    }

    synchronized Iterable<String> userIds() {
        List<String> ids = new ArrayList<>();
        for (JsonElement u : data.getAsJsonArray("users")) ids.add(u.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    // ---- login API

    synchronized Answer sendOtp(JsonObject body) {
        String tenant = string(body, "tenantUuid");
        String phone = string(body, "mobileNumber");
        if (tenant == null || !contains(data.getAsJsonArray("tenants"), tenant)) return authError("unknownTenant", "Unknown tenant");
        if (phone == null || !phone.matches("\\+?[0-9 ]{6,20}")) return authError("invalidPhoneNumber", "Invalid mobile number");
        String requestId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        JsonObject request = new JsonObject();
        request.addProperty("tenantUuid", tenant);
        request.addProperty("mobileNumber", phone);
        request.addProperty("code", code);
        request.addProperty("tempToken", UUID.randomUUID().toString());
        otpRequests.put(requestId, request);
        lastCode = code;
        Backend.log("SMS to " + phone + ": your code is " + code);
        JsonObject token = new JsonObject();
        token.add("accessToken", request.get("tempToken"));
        JsonObject model = new JsonObject();
        model.addProperty("clientId", tenant);
        model.add("token", token);
        return authAnswer(requestId, model);
    }

    /** Accepts only the code sent for that request, with its temporary token as bearer. */
    synchronized Answer validateOtp(JsonObject body, String bearer) {
        JsonObject request = otpRequests.get(string(body, "otpRequestId"));
        if (request == null || !request.get("tempToken").getAsString().equals(bearer)) return authError("unauthorized", "Unknown request");
        if (!request.get("mobileNumber").getAsString().equals(string(body, "mobileNumber"))
                || !request.get("code").getAsString().equals(string(body, "otp"))) {
            return authError("invalidOtp", "Wrong code");
        }
        otpRequests.remove(string(body, "otpRequestId"));
        String tenant = request.get("tenantUuid").getAsString();
        JsonObject user = null;
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject candidate = u.getAsJsonObject();
            if (candidate.get("tenantUuid").getAsString().equals(tenant)
                    && candidate.get("mobileNumber").getAsString().equals(request.get("mobileNumber").getAsString())) {
                user = candidate;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("tenantUuid", tenant);
            user.add("mobileNumber", request.get("mobileNumber"));
            data.getAsJsonArray("users").add(user);
            Backend.log("new user " + user.get("id").getAsString());
        }
        return tokens(user.get("id").getAsString());
    }

    /** A new token pair for a known refresh token whose user holds the (possibly expired) bearer. */
    synchronized Answer refresh(JsonObject body, String bearer) {
        String refreshToken = string(body, "refreshToken");
        String userId = refreshTokens.get(refreshToken);
        if (userId == null || !userId.equals(jwt.subject(bearer, false))) return authError("unauthorized", "Invalid refresh token");
        refreshTokens.remove(refreshToken);
        return tokens(userId);
    }

    private Answer tokens(String userId) {
        long seconds = data.get("accessTokenSeconds").getAsLong();
        Instant expiry = Instant.now().plusSeconds(seconds);
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, userId);
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", jwt.create(userId, expiry));
        token.addProperty("refreshToken", refreshToken);
        token.addProperty("expiresIn", String.valueOf(seconds));
        JsonObject model = new JsonObject();
        model.add("token", token);
        model.addProperty("audioUploadUrl", azurite.uploadUrl(userId, expiry));
        return authAnswer(UUID.randomUUID().toString(), model);
    }

    private static Answer authAnswer(String requestId, JsonObject model) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.addProperty("requestId", requestId);
        answer.addProperty("didError", false);
        answer.add("model", model);
        return new Answer(200, answer);
    }

    /** The login API reports refusals in the body (didError and error.code), with HTTP 200. */
    private static Answer authError(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 400);
        answer.addProperty("requestId", "");
        answer.addProperty("didError", true);
        answer.add("error", error);
        return new Answer(200, answer);
    }

    // ---- deletion APIs (one path; the body tells a user from a comment)

    synchronized Answer delete(JsonObject body, String bearer, String code) {
        String userId = jwt.subject(bearer, true);
        if (userId == null) return new Answer(401, null);
        Backend.log("delete with code " + code);
        String commentId = string(body, "userCommentUuid");
        if (commentId != null) {
            JsonArray items = null;
            for (JsonElement s : data.getAsJsonArray("series")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (items == null) items = holder(e.getAsJsonObject().getAsJsonArray("items"), commentId);
                }
            }
            if (items == null) return new Answer(404, null);
            JsonObject item = find(items, "id", commentId);
            if (!item.has("userId") || !item.get("userId").getAsString().equals(userId)) return new Answer(403, null);
            remove(items, item);
            deletedComments.add(commentId);
            if (item.has("blob")) azurite.deleteBlob(userId, item.get("blob").getAsString());
            Backend.log("comment " + commentId + " deleted");
            return new Answer(200, new JsonObject());
        }
        String deletedUserId = string(body, "userUuid");
        JsonObject user = find(data.getAsJsonArray("users"), "id", deletedUserId);
        if (user == null || !deletedUserId.equals(userId)
                || !user.get("tenantUuid").getAsString().equalsIgnoreCase(string(body, "tenantUuid"))) {
            return new Answer(user == null ? 404 : 403, null);
        }
        remove(data.getAsJsonArray("users"), user);
        refreshTokens.values().removeIf(deletedUserId::equals);
        for (JsonElement s : data.getAsJsonArray("series")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                removeUserComments(e.getAsJsonObject().getAsJsonArray("items"), deletedUserId);
            }
        }
        azurite.deleteUserContainer(deletedUserId);
        Backend.log("user " + deletedUserId + " deleted");
        return new Answer(200, new JsonObject());
    }

    /** The array that holds the item [id], at any depth, or null. */
    private static JsonArray holder(JsonArray items, String id) {
        if (find(items, "id", id) != null) return items;
        for (JsonElement i : items) {
            JsonObject item = i.getAsJsonObject();
            JsonArray found = item.has("children") ? holder(item.getAsJsonArray("children"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static void removeUserComments(JsonArray items, String userId) {
        for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); ) {
            JsonObject item = it.next().getAsJsonObject();
            if (item.has("userId") && item.get("userId").getAsString().equals(userId)) {
                it.remove();
            } else if (item.has("children")) {
                removeUserComments(item.getAsJsonArray("children"), userId);
            }
        }
    }

    // ---- helpers

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equalsIgnoreCase(value)) return true;
        return false;
    }

    private static void remove(JsonArray array, JsonObject element) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == element) {
                array.remove(i);
                return;
            }
        }
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) if (from.has(key)) to.add(key, from.get(key).deepCopy());
        return to;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }
}
