/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime, resolves each relative path against the base URL it was configured
 * with, and parses each response body into the declared model type through its converter. A method
 * only builds a Call: nothing is sent until the caller runs execute() or enqueue(). A Call can run
 * once, so a repeat needs clone(). Form-urlencoded methods send plain @Field strings, while
 * multipart methods send @Part bodies and files. Some paths are declared more than once, with
 * different encodings or response models.
 */
package com.telvirel.WebService;

import com.telvirel.Model.BannerModel.BannerModel;
import com.telvirel.Model.CategoryModel.CategoryModel;
import com.telvirel.Model.CommentModel.CommentModel;
import com.telvirel.Model.ContestDetailsModel.ContestDetailsModel;
import com.telvirel.Model.ContestModel.ContestModel;
import com.telvirel.Model.FollowModel.FollowModel;
import com.telvirel.Model.GeneralSettings.GeneralSettings;
import com.telvirel.Model.HashModel.HashModel;
import com.telvirel.Model.MyDownloadModel.MyDownloadModel;
import com.telvirel.Model.MyFavoriteModel.MyFavoriteModel;
import com.telvirel.Model.NotificationModel.NotificationModel;
import com.telvirel.Model.RegistrationModel.RegistrationModel;
import com.telvirel.Model.RewardModel.RewardModel;
import com.telvirel.Model.SearchModel.SearchModel;
import com.telvirel.Model.SoundModel.SoundModel;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.TopUsersModel.TopUsersModel;
import com.telvirel.Model.UploadVideoModel.UploadVideoModel;
import com.telvirel.Model.UserModel.UserModel;
import com.telvirel.Model.VideoDetailsModel.VideoDetailsModel;
import com.telvirel.Model.VideoModel.VideoModel;
import com.telvirel.Model.WinnerModel.WinnerModel;
import com.telvirel.Model.WithDrawalModel.WithDrawalModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server sees only the path string in each annotation and the field or part keys, never the
 * Java method names. Renaming a method only affects its callers, but editing a path or key changes
 * the request on the wire.
 */
public interface VideoStatusAPI {

    /**
     * All values travel as form fields. Retrofit leaves out a field whose value is null, so a null
     * argument sends no key at all rather than an empty value.
     */
    @POST("registration")
    @FormUrlEncoded
    Call<RegistrationModel> SignUp(@Field("first_name") String first_name,
                                   @Field("last_name") String last_name,
                                   @Field("email") String email,
                                   @Field("password") String password,
                                   @Field("mobile_number") String mobile_number,
                                   @Field("firebase_id") String firebase_id,
                                   @Field("device_token") String device_token);

    @POST("login")
    @Multipart
    Call<RegistrationModel> login(@Part("first_name") RequestBody first_name,
                                  @Part("last_name") RequestBody last_name,
                                  @Part("email") RequestBody email,
                                  @Part("type") RequestBody type,
                                  @Part("mobile_number") RequestBody mobile_number,
                                  @Part("password") RequestBody password,
                                  @Part("firebase_id") RequestBody firebase_id,
                                  @Part("device_token") RequestBody device_token,
                                  @Part MultipartBody.Part image);

    /**
     * Posts to the same login path as the multipart login, but form-encoded with only email, type,
     * password and device_token. The caller picks which variant to use.
     */
    @POST("login")
    @FormUrlEncoded
    Call<RegistrationModel> login_nr(
            @Field("email") String email,
            @Field("type") String type,
            @Field("password") String password,
            @Field("device_token") String device_token);

    @POST("forgot_password")
    @FormUrlEncoded
    Call<SuccessModel> forgotpassword(@Field("email") String email);

    /**
     * Uses the path update_profile with five fields. It is a separate endpoint from updateprofile
     * below, which takes the social links and biodata as well.
     */
    @POST("update_profile")
    @FormUrlEncoded
    Call<SuccessModel> update_profile(@Field("user_id") String user_id,
                                      @Field("first_name") String first_name,
                                      @Field("last_name") String last_name,
                                      @Field("email") String email,
                                      @Field("mobile_number") String mobile_number);

    /**
     * The form-encoded updateprofile takes no image. The multipart overload below shares the name
     * and path, and Java picks between them by argument types.
     */
    @POST("updateprofile")
    @FormUrlEncoded
    Call<SuccessModel> updateprofile(@Field("user_id") String user_id,
                                     @Field("first_name") String first_name,
                                     @Field("last_name") String last_name,
                                     @Field("username") String username,
                                     @Field("email") String email,
                                     @Field("mobile_number") String mobile_number,
                                     @Field("biodata") String biodata,
                                     @Field("facebook_url") String facebook_url,
                                     @Field("twitter_url") String twitter_url,
                                     @Field("instagram_url") String instagram_url);

    /**
     * This multipart overload puts the image part first. The text values must be wrapped in
     * RequestBody by the caller, unlike the String version above.
     */
    @POST("updateprofile")
    @Multipart
    Call<SuccessModel> updateprofile(@Part MultipartBody.Part image,
                                     @Part("user_id") RequestBody user_id,
                                     @Part("first_name") RequestBody first_name,
                                     @Part("last_name") RequestBody last_name,
                                     @Part("username") RequestBody username,
                                     @Part("email") RequestBody email,
                                     @Part("mobile_number") RequestBody mobile_number,
                                     @Part("biodata") RequestBody biodata,
                                     @Part("facebook_url") RequestBody facebook_url,
                                     @Part("twitter_url") RequestBody twitter_url,
                                     @Part("instagram_url") RequestBody instagram_url);

    @Multipart
    @POST("upload_video")
    Call<UploadVideoModel> upload_video(
            @Part MultipartBody.Part video,
            @Part MultipartBody.Part thumbnail,
            @Part("fb_id") RequestBody fb_id,
            @Part("video_title") RequestBody video_title,
            @Part("video_category") RequestBody video_category,
            @Part("video_duration") RequestBody video_duration,
            @Part("sound_id") RequestBody sound_id,
            @Part("is_comment") RequestBody is_comment,
            @Part("contest_id") RequestBody contest_id);

    /**
     * A GET with no parameters; the full category list comes back parsed as CategoryModel.
     */
    @GET("get_category")
    Call<CategoryModel> Category();

    @GET("get_hashtag")
    Call<HashModel> get_hashtag();

    @GET("get_sound")
    Call<SoundModel> get_sound();

    /**
     * Sends only the video id and returns a SuccessModel, so the caller learns nothing about the
     * new view count from this call.
     */
    @POST("video_view")
    @FormUrlEncoded
    Call<SuccessModel> video_view(@Field("id") String id);

    /**
     * The rating travels as a string. Any numeric check happens before the call or on the server.
     */
    @POST("add_ratings")
    @FormUrlEncoded
    Call<SuccessModel> add_ratings(@Field("v_id") String v_id,
                                   @Field("user_id") String user_id,
                                   @Field("rating") String rating);

    /**
     * Lookup uses POST with a form field rather than a GET query, so the sound id sits in the
     * body, not the URL.
     */
    @POST("get_video_by_sound_id")
    @FormUrlEncoded
    Call<VideoModel> get_video_by_sound_id(@Field("sound_id") String sound_id);

    @POST("get_video_by_hashtag")
    @FormUrlEncoded
    Call<VideoModel> get_video_by_hashtag(@Field("hashtag") String hashtag);

    @POST("share_video")
    @FormUrlEncoded
    Call<SuccessModel> share_video(@Field("id") String id);

    @GET("genaral_setting")
    Call<GeneralSettings> genaral_setting();

    /**
     * Sends the viewer's user_id alongside the video id, so the details returned can depend on who
     * is asking.
     */
    @POST("get_video_detail")
    @FormUrlEncoded
    Call<VideoDetailsModel> get_video_detail(@Field("id") String id, @Field("user_id") String user_id);

    @POST("videosearch")
    @FormUrlEncoded
    Call<SearchModel> videosearch(@Field("name") String name);

    @POST("add_favorite")
    @FormUrlEncoded
    Call<SuccessModel> add_favorite(@Field("v_id") String v_id,
                                    @Field("user_id") String user_id);

    @POST("favorite_list")
    @FormUrlEncoded
    Call<MyFavoriteModel> favorite_list(@Field("user_id") String user_id);

    @POST("uservideo")
    @FormUrlEncoded
    Call<VideoModel> uservideo(@Field("user_id") String user_id);

    @POST("get_related_video")
    @FormUrlEncoded
    Call<VideoModel> related_video(@Field("cat_id") String cat_id);

    @POST("add_comment")
    @FormUrlEncoded
    Call<SuccessModel> add_comment(@Field("v_id") String v_id, @Field("user_id") String user_id,
                                   @Field("comment") String comment);

    @POST("view_comment")
    @FormUrlEncoded
    Call<CommentModel> view_comment(@Field("v_id") String v_id);

    /**
     * Sends a status string together with the video and user ids. The values it accepts are
     * decided by the server.
     */
    @POST("like_dislike")
    @FormUrlEncoded
    Call<SuccessModel> like_dislike(
            @Field("v_id") String v_id, @Field("user_id") String user_id,
            @Field("status") String status);

    @POST("get_like_video")
    @FormUrlEncoded
    Call<VideoModel> get_like_video(@Field("user_id") String user_id);

    @POST("get_rewards")
    @FormUrlEncoded
    Call<RewardModel> get_rewards(@Field("user_id") String user_id);

    @POST("follow_list")
    @FormUrlEncoded
    Call<FollowModel> follow_list(@Field("user_id") String user_id);

    @POST("following_list")
    @FormUrlEncoded
    Call<FollowModel> following_list(@Field("user_id") String user_id);

    /**
     * payment_type and payment_detail are free strings, and their format is not checked here.
     */
    @POST("withdrawal_request")
    @FormUrlEncoded
    Call<SuccessModel> withdrawal_request(@Field("user_id") String user_id,
                                          @Field("payment_type") String payment_type,
                                          @Field("payment_detail") String payment_detail);

    @GET("get_banner")
    Call<BannerModel> get_banner();


    /**
     * The same top_users path is declared again further down as TopUsers with TopUsersModel. The
     * converter parses one response into whichever model the chosen method names.
     */
    @GET("top_users")
    Call<UserModel> top_users();

    /**
     * Takes both the viewing user and the profile owner, so one request can describe a profile
     * from a given user's side.
     */
    @POST("profile")
    @FormUrlEncoded
    Call<UserModel> profile(@Field("user_id") String user_id,
                            @Field("to_user_id") String to_user_id);

    @GET("get_new_arrival")
    Call<VideoModel> new_arrival();

    @GET("popular_video")
    Call<VideoModel> popular_video();

    @GET("latest_video")
    Call<VideoModel> latest_video();

    @GET("get_banner_video")
    Call<VideoModel> banner();

    /**
     * The Java parameter is named id, but it goes out under the form key loginid.
     */
    @POST("get_user_list")
    @FormUrlEncoded
    Call<UserModel> get_user_list(@Field("loginid") String id);

    /**
     * The request carries both user ids, and the server's SuccessModel is the only result the
     * caller receives.
     */
    @POST("follow")
    @FormUrlEncoded
    Call<SuccessModel> follow(@Field("user_id") String user_id, @Field("to_user_id") String to_user_id);

    @POST("get_following_video")
    @FormUrlEncoded
    Call<VideoModel> get_following_video(@Field("user_id") String user_id);

    /**
     * Sends one video part plus chunk, chunks and name as text parts. How a file is split across
     * calls is up to the caller.
     */
    @Multipart
    @POST("video_upload")
    Call<UploadVideoModel> video_upload(
            @Part MultipartBody.Part video,
            @Part("chunk") RequestBody chunk,
            @Part("chunks") RequestBody chunks,
            @Part("name") RequestBody name
    );

    /**
     * Has the same parameters as video_upload but posts to a different path. Callers must use the
     * endpoint the server expects for their upload flow.
     */
    @Multipart
    @POST("upload_chunk_video")
    Call<UploadVideoModel> upload_chunk_video(
            @Part MultipartBody.Part video,
            @Part("chunk") RequestBody chunk,
            @Part("chunks") RequestBody chunks,
            @Part("name") RequestBody name
    );

    /**
     * page_no is sent as a string, so the caller chooses the page and advances it between calls.
     */
    @POST("uploaded_video_list")
    @FormUrlEncoded
    Call<VideoModel> uploaded_video_list(@Field("user_id") String user_id,
                                         @Field("page_no") String page_no);

    @POST("add_dowanload")
    @FormUrlEncoded
    Call<SuccessModel> add_dowanload(@Field("v_id") String v_id,
                                     @Field("user_id") String user_id);

    @POST("mydowanload_video")
    @FormUrlEncoded
    Call<MyDownloadModel> mydowanload_video(@Field("user_id") String user_id);

    /**
     * Reuses the top_users path but parses the body as TopUsersModel instead of UserModel.
     */
    @GET("top_users")
    Call<TopUsersModel> TopUsers();

    /**
     * The type string tells the server which kind of earning to record for the user.
     */
    @POST("add_earnpoint")
    @FormUrlEncoded
    Call<SuccessModel> add_earnpoint(@Field("user_id") String user_id, @Field("type") String type);

    /**
     * The type field selects which contests come back. Its allowed values are set by the server.
     */
    @POST("get_contest")
    @FormUrlEncoded
    Call<ContestModel> get_contest(@Field("type") String type);

    @POST("video_by_contest_id")
    @FormUrlEncoded
    Call<VideoModel> video_by_contest_id(@Field("contest_id") String contest_id);

    @POST("get_contest_detail")
    @FormUrlEncoded
    Call<ContestDetailsModel> get_contest_detail(@Field("id") String id);

    @POST("get_winners")
    @FormUrlEncoded
    Call<WinnerModel> get_winners(@Field("id") String id);

    @POST("withdrawal_list")
    @FormUrlEncoded
    Call<WithDrawalModel> withdrawal_list(@Field("user_id") String user_id);

    /**
     * This path uses a hyphen while the method name uses an underscore. Only the annotation string
     * matters on the wire.
     */
    @POST("get-notification")
    @FormUrlEncoded
    Call<NotificationModel> get_notifications(@Field("user_id") String user_id);
}
