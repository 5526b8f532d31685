/*
 * Holds four untyped slots, kind, target, payload and extra, whose meaning is set by the
 * constructor that fills them. Most methods cast those slots back to the types that constructor
 * stored. A method called on a holder of another kind fails with a ClassCastException or
 * NullPointerException rather than doing nothing. Constructors pick a tag and place collaborators
 * in the slots, for example a profile store (3), a DNS-over-HTTPS client (6), a named value chain
 * (9), timed cues (12) or a one-thread task queue (24). Interface callbacks and builder-style
 * setters then read and write the same slots. The companion holds stateless helpers: a settings
 * URL builder, a view binder and a schedule check.
 */
package app.adapter

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.S_2
import androidx.lifecycle.V_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.b0
import androidx.lifecycle.d0_2

import app.back.Api33BackDelegate
import app.back.Api34BackDelegate
import app.back.BackHandler
import app.binding.ViewLookup
import app.codec.FallbackEncoder
import app.common.MediaTypes
import app.common.ReviewManagerHolder
import app.config.CacheClient
import app.config.FetchHandler
import app.config.MetadataClient
import app.config.RealtimeHttpClient
import app.consent.ConsentComponent
import app.consent.FormStateHolder
import app.consent.RequestStateHolder
import app.core.AppInstance
import app.coroutines.DispatchContext
import app.delivery.Priority
import app.encoders.Encoder
import app.encoders.EncodingException
import app.encoders.ObjectEncoder
import app.events.EventBatch
import app.frame.FrameCallbackAdapter
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.httputil.Durations
import app.installations.InstallationsApi
import app.json.JsonIoException
import com.google.gson.Gson
import app.jsonio.JsonStreamWriter
import app.location.StatusCallback
import app.logging.PlayLogger
import app.dns3.DnsResolver
import app.protobuf.ProtoEncoderContext
import app.rating.ReviewCompleteListener
import app.reflect.ClassMapping
import app.remotesettings.AppInfo
import app.review.ReviewService
import app.review.ReviewTask
import app.reviewapi.ReviewException
import app.reviewerrors.ReviewErrorCodes
import app.dns2.DnsSettingsAdapter
import app.tasks.QueuedTask
import app.text.Strings
import app.transport.BackendContext
import app.tunnel.TunnelSocketFactory
import app.viewmodel.Extras
import app.viewmodel.MutableExtras
import app.viewmodelkeys.ExtraKeys

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.nonagon.signalgeneration.zzab
import com.google.android.gms.ads.nonagon.signalgeneration.zzac
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads.Ab
import com.google.android.gms.internal.ads.E3_2
import com.google.android.gms.internal.ads.Q5_2
import com.google.android.gms.internal.ads.q3
import com.google.android.gms.internal.ads.y3_2
import com.google.android.gms.internal.ads.zzaka
import com.google.android.gms.internal.ads.zzalo
import com.google.android.gms.internal.ads.zzaly
import com.google.android.gms.internal.ads.zzbee
import com.google.android.gms.internal.ads.zzbko
import com.google.android.gms.internal.ads.zzbnr
import com.google.android.gms.internal.ads.zzbns
import com.google.android.gms.internal.ads.zzbpk
import com.google.android.gms.internal.ads.zzbqu
import com.google.android.gms.internal.ads.zzbra
import com.google.android.gms.internal.ads.zzbrq
import com.google.android.gms.internal.ads.zzcad
import com.google.android.gms.internal.ads.zzco
import com.google.android.gms.internal.ads.zzcsf
import com.google.android.gms.internal.ads.zzcue
import com.google.android.gms.internal.ads.zzcvc
import com.google.android.gms.internal.ads.zzcw
import com.google.android.gms.internal.ads.zzdsl
import com.google.android.gms.internal.ads.zzdtg
import com.google.android.gms.internal.ads.zzdth
import com.google.android.gms.internal.ads.zzfgw
import com.google.android.gms.internal.ads.zzhez
import com.google.android.gms.internal.ads.zzqm
import com.google.android.gms.internal.consent_sdk.zzaw
import com.google.android.gms.internal.consent_sdk.zzbb
import com.google.android.gms.internal.consent_sdk.zzbc
import com.google.android.gms.internal.consent_sdk.zzbp
import com.google.android.gms.internal.consent_sdk.zzbv
import com.google.android.gms.internal.consent_sdk.zzbx
import com.google.android.gms.internal.consent_sdk.zzcb
import com.google.android.gms.internal.consent_sdk.zzdl
import com.google.android.gms.internal.consent_sdk.zzdm
import com.google.android.gms.internal.consent_sdk.zzdo
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.location.zzba
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.card.MaterialCardView
import com.syvera.stardns.data.AppDatabase_Impl
import com.syvera.stardns.vpn.CyvoRaService

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Implements several callback and builder interfaces at once. Which of them is meaningful depends
 * on kind: onFailure and onSuccess branch on kind 14 to choose between the two ad callback types
 * kept in target.
 */
class TaggedHolder : CustomEventInterstitialListener, zzaw, zzaka, zzcad,
  MediationAdLoadCallback<Any?, Any?>, zzdtg, zzab, RemoteCall<zzaz, Any> {

  /**
   * Tag set once by the constructor. It records which casts of the other slots are valid and is
   * read by onFailure, onSuccess and toString.
   */
  @JvmField var kind: Int = 0
  /**
   * Generic slots whose types depend on kind. For kind 3, target is a DnsSettingsAdapter, payload
   * a Gson and extra the preference key string.
   */
  @JvmField var target: Any? = null
  @JvmField var payload: Any? = null
  @JvmField var extra: Any? = null

  companion object {
    @JvmStatic
    @Throws(MalformedURLException::class)
    fun buildSettingsUrl(holder: TaggedHolder): URL {
      val appInfo = holder.target as AppInfo
      val androidInfo = appInfo.androidInfo
      val urlBuilder =
        Uri.Builder()
          .scheme("https")
          .authority(holder.extra as String?)
          .appendPath("spi")
          .appendPath("v2")
          .appendPath("platforms")
          .appendPath("android")
          .appendPath("gmp")
          .appendPath(appInfo.appId)
          .appendPath("settings")
          .appendQueryParameter(
            "build_version",
            androidInfo.buildVersion,
          )
          .appendQueryParameter(
            "display_version",
            androidInfo.displayVersion,
          )

      // Uri.Builder percent-encodes path segments and query values before the string reaches the
      // URL constructor.
      return URL(urlBuilder.build().toString())
    }

    @JvmStatic
    fun bind(view: View): TaggedHolder {
      // id always holds the ID currently being looked up, so when a lookup returns null the
      // exception names exactly the view that is missing.
      var id = 2131296681
      val icon: ImageView? = ViewLookup.findChildById(2131296681, view)
      if (icon != null) {
        id = 2131297157
        val title: TextView? = ViewLookup.findChildById(2131297157, view)
        if (title != null) {
          id = 2131297158
          val subtitle: TextView? = ViewLookup.findChildById(2131297158, view)
          if (subtitle != null) {
            view as MaterialCardView
            // Uses the four-argument constructor: icon goes to target, title to payload, subtitle
            // to extra, and kind is 4.
            return TaggedHolder(icon, title, subtitle, 4)
          }
        }
      }
      // Reached only when one of the three lookups returned null. getResourceName itself throws
      // Resources.NotFoundException for an unknown ID.
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @JvmStatic
    fun isActiveAt(profile: ConnectionProfile, hour: Int, day: Int): Boolean {
      if (profile.scheduleDays.isNotEmpty() && day !in profile.scheduleDays) return false
      if (profile.triggerType != ProfileTrigger.SCHEDULE) return true
      // Example: start 22 and end 6 take the wrapping branch, so hours 23 and 5 match but 12 does
      // not. Start 9 and end 17 match hours 9 through 16, because end is exclusive. Equal start
      // and end match the whole day.
      val start = profile.scheduleStartHour
      val end = profile.scheduleEndHour
      // a window whose start is after its end wraps past midnight
      return if (start == end) true
      else if (start < end) hour in start until end else hour >= start || hour < end
    }
  }

  /**
   * Kind 23 leaves every slot null, kind 24 sets up a task queue, and any other kind gets two
   * empty immutable lists.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      23 -> {}
      24 -> {
        payload = ArrayDeque<QueuedTask>()
        // extra later holds the task most recently taken from the deque by runNextTask; null means
        // no task has been taken yet.
        extra = null
        val queue = LinkedBlockingQueue<Runnable>()
        // With one core and one maximum thread, queued tasks run one at a time in submission
        // order. The one-second keep-alive applies only to threads above the core size, and there
        // are none.
        target = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
      }
      else -> {
        target = Collections.emptyList<Any?>()
        payload = Collections.emptyList<Any?>()
      }
    }
  }

  /**
   * Arguments are stored out of order: first goes to extra, second to target and third to payload.
   */
  constructor(kind: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
    this.kind = kind
    extra = first
    target = second
    payload = third
  }

  /**
   * Chooses a back-callback delegate by SDK level: 34 and above get the API 34 delegate, 33 gets
   * the API 33 one, and older levels leave target null. Callers must therefore cope with a null
   * delegate.
   */
  constructor(handler: BackHandler, view: View) {
    kind = 1
    val sdk = Build.VERSION.SDK_INT
    target = if (sdk >= 34) Api34BackDelegate() else if (sdk >= 33) Api33BackDelegate() else null
    payload = handler
    extra = view
  }

  constructor(
    app: AppInstance,
    installations: InstallationsApi,
    fetchHandler: FetchHandler,
    cacheClient: CacheClient,
    context: Context,
    namespace: String,
    metadataClient: MetadataClient,
    executor: ScheduledExecutorService,
  ) {
    // The same set instance is kept in target and handed to RealtimeHttpClient, so listeners added
    // through target are the ones the client sees.
    kind = 10
    val listeners = LinkedHashSet<Any?>()
    target = listeners
    payload =
      RealtimeHttpClient(
        app,
        installations,
        fetchHandler,
        cacheClient,
        context,
        namespace,
        listeners,
        metadataClient,
        executor,
      )
    extra = executor
  }

  constructor(context: Context) {
    // Profiles are kept as one JSON string in the adapter's SharedPreferences under the key held
    // in extra. loadList and saveList read and write that string.
    kind = 3
    target = DnsSettingsAdapter(context)
    payload = Gson()
    extra = "connection_profiles"
  }

  constructor(activity: AppCompatActivity) {
    // payload wraps the review service used by requestReview, and extra reads the rating counters
    // from preferences. The application context is used when it is available, otherwise the
    // activity.
    kind = 5
    target = activity
    val applicationContext = activity.applicationContext
    val context = applicationContext ?: activity
    payload = ReviewManagerHolder(ReviewService(context))
    extra = DnsSettingsAdapter(activity)
  }

  constructor(store: d0_2, factory: b0?, extras: Extras) {
    // Used by getOrCreateViewModel: target holds the model store, payload the factory and extra
    // the default creation extras.
    kind = 22
    target = store
    payload = factory
    extra = extras
  }

  constructor(component: ConsentComponent, module: zzbp) {
    // provider is built once and shared by every object below. The delegate is created empty and
    // handed to the form factory first, then filled at the end with the object built from
    // formLoader. This breaks a cycle: that object depends on formLoader, which depends on the
    // factory, which needs the delegate.
    kind = 11
    val application = component.application
    val provider = zzdm.zzb(zzbx(application))
    target = provider
    val instance = zzdo.zzb(module)
    payload = instance
    val delegate = zzdl()
    extra = delegate
    val formState = FormStateHolder.INSTANCE
    val requestState = RequestStateHolder.INSTANCE
    val formFactory =
      zzcb(
        component.application,
        provider,
        formState,
        requestState,
        component.dataProvider,
        component.options,
        delegate,
        component.uiProvider,
      )
    val formLoader = zzbv(provider, formState, formFactory)
    zzdl.zzb(
      delegate,
      zzdm.zzb(
        zzbc(
          component.application,
          component.workProvider,
          provider,
          component.uiProvider,
          instance,
          formLoader,
        )
      ),
    )
  }

  constructor(source: com.google.android.gms.ads.nonagon.signalgeneration.b_2) {
    // Must run on a thread with a Looper, because Choreographer.getInstance requires one. The
    // frame callback adapter wraps this holder so that frames are routed back to it.
    kind = 19
    target = source
    payload = Choreographer.getInstance()
    extra = FrameCallbackAdapter(this)
  }

  constructor(component: q3, kind: Int) {
    // payload and extra start null. The builder setters zza and zzb must fill them before zzc or
    // zzc_3 build the result, each of which passes both values to zzhez.zzc first.
    this.kind = kind
    target = component
  }

  constructor(player: zzqm) {
    kind = 18
    extra = player
    // Looper.myLooper() is null on a thread without a Looper, and the !! then throws a
    // NullPointerException.
    target = Handler(Looper.myLooper()!!)
    payload = Ab(this)
  }

  constructor(database: AppDatabase_Impl) {
    // Keeps the database together with its insert and update statement adapters.
    kind = 0
    target = database
    payload = InsertStatementAdapter(database, 0)
    extra = UpdateStatementAdapter(database, 0)
  }

  constructor(appInfo: AppInfo, context: DispatchContext) {
    // extra holds the host that buildSettingsUrl uses as the URL authority.
    kind = 21
    target = appInfo
    payload = context
    extra = "firebase-settings.crashlytics.com"
  }

  constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
    this.kind = kind
    this.target = target
    this.payload = payload
    this.extra = extra
  }

  constructor(name: String) {
    // payload keeps the head entry, whose next link starts the printed values; toString never
    // prints the head itself.
    kind = 9
    // the same head entry starts as both first and last of the value chain
    val head = TaggedEntry(7)
    payload = head
    extra = head
    // target holds the name that toString prints before the braces.
    target = name
  }

  constructor(host: String, service: CyvoRaService) {
    kind = 6
    // Builds the OkHttp-style client used for DNS-over-HTTPS, with 15-second connect and read
    // timeouts.
    target = service
    val builder = HttpClientBuilder()
    val unit = TimeUnit.SECONDS
    builder.connectTimeout = Durations.checkDuration(15L, unit)
    builder.readTimeout = Durations.checkDuration(15L, unit)
    val dnsLookup = DnsResolver(2)
    // Replacing the resolver or the socket factory with a different object clears routeDatabase
    // before the new value is stored.
    if (dnsLookup != builder.dns) {
      builder.routeDatabase = null
    }
    builder.dns = dnsLookup
    // The socket factory receives this holder. target already holds the service at that point, but
    // payload and extra are still unset.
    val socketFactory = TunnelSocketFactory(this)
    if (socketFactory != builder.socketFactory) {
      builder.routeDatabase = null
    }
    builder.socketFactory = socketFactory
    payload = HttpClient(builder)
    // extra is the media type for DNS wire-format messages sent and received over HTTPS.
    extra = MediaTypes.parse("application/dns-message")
  }

  constructor(cues: ArrayList<*>) {
    kind = 12
    target = Collections.unmodifiableList(ArrayList(cues))
    val size = cues.size
    // start and end times are stored side by side for every cue
    payload = LongArray(size + size)
    // payload keeps cue order so zzc can pair each start with its end by index. Example: cues
    // (0,5) and (3,8) give payload [0,5,3,8].
    for (i in 0 until cues.size) {
      val cue = cues[i] as zzalo
      val times = payload as LongArray
      val index = i + i
      times[index] = cue.zzb
      times[index + 1] = cue.zzc
    }
    val times = payload as LongArray
    // extra becomes a sorted copy, [0,3,5,8] in the example. Sorting after the assignment still
    // takes effect, since extra refers to the same array.
    val sorted = Arrays.copyOf(times, times.size)
    extra = sorted
    Arrays.sort(sorted)
  }

  fun runNextTask() {
    // Each call starts at most one task. With an empty deque, poll returns null, extra becomes
    // null and nothing runs.
    val task = (payload as ArrayDeque<QueuedTask>).poll()
    extra = task
    if (task != null) {
      task.executeOnExecutor(target as ThreadPoolExecutor)
    }
  }

  @Throws(RemoteException::class)
  override fun accept(client: zzaz, result: Any) {
    val source = result as TaskCompletionSource<*>
    val locationClient = target as FusedLocationProviderClient
    val callback = StatusCallback(1, source)
    val attributionTag = locationClient.contextAttributionTag
    val request = payload as zzba
    request.zzc(attributionTag)
    client.zzD(request, extra as PendingIntent, callback)
  }

  fun build(): BackendContext {
    // Collects every missing required property before failing. With both target and extra null,
    // the message reads "Missing required properties: backendName priority". payload may stay
    // null.
    var str = if (target == null) " backendName" else ""
    if (extra == null) {
      str += " priority"
    }
    if (str.isNotEmpty()) {
      throw IllegalStateException("Missing required properties:$str")
    }
    return BackendContext(
      target as String,
      payload as ByteArray?,
      extra as Priority,
    )
  }

  /**
   * Returns true as soon as premium access is granted, without reading the list. Otherwise it
   * returns true when no profiles are stored, and a stored list that fails to parse also counts as
   * empty.
   */
  fun isProfileListEmpty(): Boolean =
    (target as DnsSettingsAdapter).hasPremiumAccess() || loadList().size < 1

  @Throws(IOException::class)
  fun encodeInto(event: EventBatch, outputStream: ByteArrayOutputStream) {
    val valueEncoders = payload as HashMap<*, *>
    val objectEncoders = target as HashMap<*, *>
    val fallbackEncoder = extra as FallbackEncoder
    val context = ProtoEncoderContext(outputStream, objectEncoders, valueEncoders, fallbackEncoder)
    val encoder: Encoder? = objectEncoders.get(EventBatch::class.java) as ObjectEncoder?
    if (encoder == null) {
      val message = androidx.datastore.preferences.protobuf.g_2.i(EventBatch::class.java, "No encoder for ")
      throw EncodingException(message)
    }
    encoder.encode(event, context)
  }

  fun loadList(): List<ConnectionProfile> {
    // A missing key returns an empty list. A stored JSON "null" also ends up empty, because
    // fromJson then returns null.
    val profilesJson = (((target as DnsSettingsAdapter).delegate
               as SharedPreferences).getString(extra as String?, null)
        ?: return emptyList<ConnectionProfile>())
    return try {
      val typeToken = ProfileListType()
      val json1: List<ConnectionProfile>? = (payload as Gson).fromJson(profilesJson, typeToken.type)
      if (json1 != null) json1 else emptyList<ConnectionProfile>()
    } catch (e: Exception) {
      // unreadable stored data falls back to an empty list
      emptyList<ConnectionProfile>()
    }
  }

  fun getOrCreateViewModel(modelClass: kotlin.jvm.internal.e_2, key: String): Y_2 {
    // When modelClass.d accepts the stored entry, that entry is returned, after S_2.a is applied
    // if the factory is a V_2 with a non-null d. Otherwise a new model is created with extras that
    // include the key, and it is stored under that key.
    val store = target as d0_2
    val viewModels = store.a
    val existing = viewModels.get(key) as Y_2?
    val factory = payload as b0
    if (modelClass.d(existing)) {
      if (factory is V_2) {
        val viewModel = existing!!
        val lifecycle = factory.d
        if (lifecycle != null) {
          S_2.a(viewModel, factory.e!!, lifecycle)
        }
      }
      return existing as Y_2
    }
    val extras = MutableExtras(extra as Extras)
    extras.values.put(ExtraKeys.VIEW_MODEL_KEY, key)
    // fall back to the older factory methods when the newer ones are not implemented
    val created: Y_2 =
      try {
        factory.b(modelClass, extras)
      } catch (e: AbstractMethodError) {
        try {
          factory.c(ClassMapping.javaClassOf(modelClass), extras)
        } catch (e1: AbstractMethodError) {
          factory.a(ClassMapping.javaClassOf(modelClass))
        }
      }
    // put returns the entry it replaced, and a() is called on that replaced entry.
    val previous = viewModels.put(key, created) as Y_2?
    if (previous != null) {
      previous.a()
    }
    return created
  }

  fun requestReview() {
    // Prompts on the first successful connect (count 1, never prompted), or once at least
    // 259,200,000 ms (3 days) have passed since the last prompt. Example: count 2 with no prior
    // prompt does not prompt. Once is_rated is true, nothing happens at all.
    val prefs = (extra  as DnsSettingsAdapter).delegate
      as SharedPreferences
    if (prefs.getBoolean("is_rated", false)) return

    val now = System.currentTimeMillis()
    val count = prefs.getInt("successful_connect_count", 0)
    val lastPrompt = prefs.getLong("last_review_prompt_time", 0L)
    val shouldPrompt =
      count == 1 && lastPrompt == 0L ||
        lastPrompt != 0L && now - lastPrompt >= 3L * 24 * 60 * 60 * 1000

    if (shouldPrompt) {
      val service = (payload as ReviewManagerHolder).service as ReviewService
      val logger = ReviewService.logger
      logger.log("requestInAppReview (%s)", service.packageName)
      val task: Task<Any?>
      // Without a service connection, the task fails at once with error code -1 and the store is
      // never contacted.
      if (service.connection == null) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
          Log.e(
            "PlayCore",
            PlayLogger.format(logger.prefix, "Play Store app is either not installed or not the official version"),
          )
        }
        val locale = Locale.getDefault()
        val names = ReviewErrorCodes.names
        val message =
          String.format(
            locale,
            "Review Error(%d): %s",
            -1,
            if (!names.containsKey(-1)) ""
            else Strings.concat(
              names.get(-1) as String,
              " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
              ReviewErrorCodes.anchors.get(-1) as String,
              ")",
            ),
          )
        val status = Status(-1, message)
        task = Tasks.forException(ReviewException(status))
      } else {
        val source = TaskCompletionSource<Any?>()
        val connector = service.connection
        val request = ReviewTask(service, source, source, 0)
        // The source joins pendingSources under the connector lock, together with a completion
        // listener on its task.
        synchronized(connector.lock) {
          connector.pendingSources.add(source)
          source.task.addOnCompleteListener(TaggedEntry(6, connector, source))
        }
        synchronized(connector.lock) {
          // connectCount goes up on every request. A previous value above zero only causes a debug
          // log.
          if (connector.connectCount.getAndIncrement() > 0) {
            val connectorLogger = connector.logger
            if (Log.isLoggable("PlayCore", Log.DEBUG)) {
              Log.d("PlayCore", PlayLogger.format(connectorLogger.prefix, "Already connected to the service."))
            }
          }
        }
        // The request is posted to the connector's handler, so it runs on that handler's thread
        // and the task completes later.
        connector.handler().post(ReviewTask(connector, source, request, 1))
        task = source.task
      }
      // Both branches end here: the completion listener is attached to either the already failed
      // task or the pending one.
      task.addOnCompleteListener(ReviewCompleteListener(this, 0))
    }
  }

  fun saveList(list: ArrayList<ConnectionProfile>) {
    // Serializes using the list's runtime class. The writer copies the Gson instance's formatting
    // and HTML-escaping settings, uses the given strictness and omits null fields. An IOException
    // is rethrown wrapped in JsonIoException.
    val gson = payload as Gson
    val aClass = list.javaClass
    val sw = StringWriter()
    try {
      val jsonWriter = JsonStreamWriter(sw)
      jsonWriter.setFormatting(gson.formatting)
      jsonWriter.htmlSafe = gson.htmlSafe
      jsonWriter.setStrictness(2)
      jsonWriter.serializeNulls = false
      gson.toJson(list, aClass, jsonWriter)
    } catch (e: IOException) {
      throw JsonIoException(e)
    }

    // apply updates the in-memory preferences at once and writes to disk in the background, so a
    // following loadList already sees the new list.
    val json = sw.toString()
    ((target as DnsSettingsAdapter).delegate as SharedPreferences)
      .edit()
      .putString(extra as String?, json)
      .apply()
  }

  fun setBackendName(backendName: String?) {
    // Rejects null with a message, so build can later treat a null target as "not set".
    if (backendName == null) {
      throw NullPointerException("Null backendName")
    }
    target = backendName
  }

  override fun onAdClicked() {
    // Each listener callback logs a line and forwards the event to the
    // MediationInterstitialListener in payload.
    zzo.zze("Custom event adapter called onAdClicked.")
    (payload as MediationInterstitialListener).onAdClicked(target as CustomEventAdapter)
  }

  override fun onAdClosed() {
    zzo.zze("Custom event adapter called onAdClosed.")
    (payload as MediationInterstitialListener).onAdClosed(target as CustomEventAdapter)
  }

  override fun onAdFailedToLoad(errorCode: Int) {
    zzo.zze("Custom event adapter called onFailedToReceiveAd.")
    (payload as MediationInterstitialListener).onAdFailedToLoad(target as CustomEventAdapter, errorCode)
  }

  override fun onAdFailedToLoad(loadAdError: AdError) {
    zzo.zze("Custom event adapter called onFailedToReceiveAd.")
    (payload as MediationInterstitialListener).onAdFailedToLoad(target as CustomEventAdapter, loadAdError)
  }

  override fun onAdLeftApplication() {
    zzo.zze("Custom event adapter called onAdLeftApplication.")
    (payload as MediationInterstitialListener).onAdLeftApplication(target as CustomEventAdapter)
  }

  override fun onAdLoaded() {
    zzo.zze("Custom event adapter called onReceivedAd.")
    (payload as MediationInterstitialListener).onAdLoaded(extra as CustomEventAdapter)
  }

  override fun onAdOpened() {
    zzo.zze("Custom event adapter called onAdOpened.")
    (payload as MediationInterstitialListener).onAdOpened(target as CustomEventAdapter)
  }

  override fun onFailure(adError: AdError) {
    // Kind 14 reports to the zzbqu callback and every other kind to zzbra. A RemoteException is
    // only logged, never rethrown.
    when (kind) {
      14 -> try {
        (target as zzbqu).zzf(adError.zza())
      } catch (e: RemoteException) {
        zzo.zzh("", e)
      }
      else -> try {
        (target as zzbra).zzf(adError.zza())
      } catch (e2: RemoteException) {
        zzo.zzh("", e2)
      }
    }
  }

  override fun onFailure(error: String) {
    when (kind) {
      14 -> {
        // Wraps the message in an AdError with code 0 and domain "undefined", then reuses the
        // AdError overload above.
        onFailure(AdError(0, error, "undefined"))
      }
      else -> {
        onFailure(AdError(0, error, "undefined"))
      }
    }
  }

  override fun onSuccess(result: Any?): Any? {
    // A null ad is reported through zze, and the method returns null. A non-null ad is stored in
    // the zzbrq in extra (field c for kind 14, field d otherwise), and zzg is signalled. A Q5_2
    // over payload is then returned even if that remote call threw.
    when (kind) {
      14 -> {
        val ad = result as MediationInterstitialAd?
        val callback = target as zzbqu
        val adCallback: Q5_2?
        if (ad == null) {
          zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
          adCallback = null
          try {
            callback.zze("Adapter returned null.")
          } catch (e: RemoteException) {
            zzo.zzh("", e)
          }
        } else {
          try {
            (extra as zzbrq).c = ad
            callback.zzg()
          } catch (e: RemoteException) {
            zzo.zzh("", e)
          }
          adCallback = Q5_2(payload as zzbpk, 12)
        }
        return adCallback
      }
      else -> {
        val ad = result as MediationRewardedAd?
        val callback = target as zzbra
        val adCallback: Q5_2?
        if (ad == null) {
          zzo.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.")
          adCallback = null
          try {
            callback.zze("Adapter returned null.")
          } catch (e: RemoteException) {
            zzo.zzh("", e)
          }
        } else {
          try {
            (extra as zzbrq).d = ad
            callback.zzg()
          } catch (e: RemoteException) {
            zzo.zzh("", e)
          }
          adCallback = Q5_2(payload as zzbpk, 12)
        }
        return adCallback
      }
    }
  }

  override fun toString(): String {
    // Example: the name "Req" with values 1 and an int array [2,3] prints Req{1, [2, 3]}. All
    // other kinds use Object.toString.
    if (kind == 9) {
      val sb = StringBuilder(32)
      sb.append(target as String?)
      sb.append('{')
      var entry = (payload as TaggedEntry).next as TaggedEntry?
      var separator = ""
      while (entry != null) {
        val value = entry.value
        sb.append(separator)
        // deepToString prints primitive and nested arrays by content, where a plain append would
        // print type@hash.
        if (value != null && value.javaClass.isArray) {
          // strip the brackets of the wrapping array
          val deepToString = Arrays.deepToString(arrayOf<Any?>(value))
          sb.append(deepToString, 1, deepToString.length - 1)
        } else {
          sb.append(value)
        }
        entry = entry.next as TaggedEntry?
        separator = ", "
      }
      return sb.append('}').toString()
    }
    return super.toString()
  }

  /**
   * Returns the count of sorted times, twice the number of cues.
   */
  override fun zza_5(): Int = (extra as LongArray).size

  /**
   * Builder-style setters store one value and return this so calls can be chained before zzc_3 or
   * zzc.
   */
  override fun zza(positions: zzcvc): zzab {
    payload = positions
    return this
  }

  override fun zza(d: zzbko): zzdtg {
    extra = d
    return this
  }

  override fun zza_6(): zzbb {
    // Reads the object that the consent constructor placed into the delegate, so it only works for
    // kind 11.
    return (extra as zzdl).zza_5() as zzbb
  }

  /**
   * Under the lock of the zzbns in extra, sets its i to 1 and calls zzb on the zzbnr in target.
   * The tracking step runs only when the zzbee flag is on and e is non-null.
   */
  override fun zza() {
    zze.zza("loadNewJavascriptEngine (failure): Trying to acquire lock")
    synchronized((extra as zzbns).a) {
      zze.zza("loadNewJavascriptEngine (failure): Lock acquired")
      (extra as zzbns).i = 1
      zze.zza("Failed loading new engine. Marking new engine destroyable.")
      (target as zzbnr).zzb()
      if (zzbee.zzd.zze() as Boolean) {
        val engineTracker = (extra as zzbns).e
        if (engineTracker != null) {
          val zzfgw = payload as zzfgw
          zzfgw.zzc("Failed loading new engine")
          zzfgw.zzg(false)
          engineTracker.zzb(zzfgw.zzm())
        }
      }
    }
    zze.zza("loadNewJavascriptEngine (failure): Lock released")
  }

  override fun zzb(index: Int): Long {
    // Valid indexes run from 0 until zza_5(), and both bounds are checked through zzcw.zzd.
    zzcw.zzd(index >= 0)
    val times = extra as LongArray
    zzcw.zzd(index < times.size)
    return times[index]
  }

  override fun zzb(epoch: com.google.android.gms.ads.nonagon.signalgeneration.zzaz?): zzab {
    extra = epoch
    return this
  }

  override fun zzb(context: Context): zzdtg {
    payload = context
    return this
  }

  override fun zzc_3(): zzac {
    // Both builder values must already be set through zza and zzb.
    zzhez.zzc(payload as zzcvc?, zzcvc::class.java)
    zzhez.zzc(
      extra as com.google.android.gms.ads.nonagon.signalgeneration.zzaz?,
      com.google.android.gms.ads.nonagon.signalgeneration.zzaz::class.java,
    )
    val signals = extra as com.google.android.gms.ads.nonagon.signalgeneration.zzaz
    zzcsf()
    val zzcue1 = zzcue()
    val zzdsl1 = zzdsl()
    val positions = payload as zzcvc
    return E3_2(target as q3, signals, zzcue1, zzdsl1, positions)
  }

  override fun zzc(): zzdth {
    // payload must hold the Context and extra the zzbko set through the builder setters.
    zzhez.zzc(payload as Context?, Context::class.java)
    zzhez.zzc(extra as zzbko?, zzbko::class.java)
    val context = payload as Context
    val zzbko1 = extra as zzbko
    return y3_2(target as q3, context, zzbko1)
  }

  override fun zzc(offset: Long): List<zzco> {
    // A cue is active when start <= offset < end. With times [0,5,3,8], offset 4 selects both cues
    // and offset 5 only the second.
    val list = ArrayList<zzco>()
    val unpositioned = ArrayList<zzalo>()
    var index = 0
    while (true) {
      val cues = target as List<*>
      if (index >= cues.size) {
        break
      }
      var slot = index + index
      val times = payload as LongArray
      if (times[slot] <= offset) {
        slot++
        if (offset < times[slot]) {
          val cue = cues[index] as zzalo
          val zza = cue.zza
          // cues without a line position are placed after sorting below
          if (zza.zze == -Float.MAX_VALUE) {
            unpositioned.add(cue)
          } else {
            list.add(zza)
          }
        }
      }
      index++
    }

    // Unpositioned cues are ordered by zzaly, then given line positions -1, -2 and so on in that
    // order and appended after the positioned ones.
    Collections.sort(unpositioned, zzaly())
    for (i in 0 until unpositioned.size) {
      val builder = unpositioned[i].zza.zzb()
      builder.zze((-1 - i).toFloat(), 1)
      list.add(builder.zzp())
    }

    return list
  }
}
