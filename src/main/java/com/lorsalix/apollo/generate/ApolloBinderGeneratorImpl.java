/*
 * Routes tagged events from the Apollo bus to methods on bound objects, and forwards Apollo events
 * as Android broadcasts. One shared generator is handed out by instance(). generate() tests the
 * bound object's runtime class against a fixed list of class/tag pairs. For each match it
 * subscribes a handler that subscribes on the IO scheduler, delivers on the MAIN scheduler and
 * calls one method of the bound object. Every subscriber made for one object goes into the
 * ApolloBinderImpl it returns. broadcastEvent() is separate: it serializes an Event and sends it
 * as an Intent with action "apollo" through the Context that Apollo holds.
 */
package com.lorsalix.apollo.generate;

import android.content.Context;
import android.content.Intent;

import com.velnevia.mlgb.mvp.model.apollo.ApolloCommentChange;
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange;
import com.velnevia.mlgb.mvp.model.entity.Scrip;
import com.velnevia.mlgb.mvp.view.activity.ElectricityCalculatorActivity;
import com.velnevia.mlgb.mvp.view.activity.ElectricityTypeChooseActivity;
import com.velnevia.mlgb.mvp.view.activity.FollowActivity;
import com.velnevia.mlgb.mvp.view.activity.IdentityActivity;
import com.velnevia.mlgb.mvp.view.activity.LoginActivity;
import com.velnevia.mlgb.mvp.view.activity.MainActivity;
import com.velnevia.mlgb.mvp.view.activity.MySubletActivity;
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity;
import com.velnevia.mlgb.mvp.view.activity.ScripsActivity;
import com.velnevia.mlgb.mvp.view.activity.ScripsDetailActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletActivity;
import com.velnevia.mlgb.mvp.view.activity.SubletNextActivity;
import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity;
import com.velnevia.mlgb.mvp.view.activity.VerificationActivity;
import com.velnevia.mlgb.mvp.view.activity.WeChatRegisterActivity;
import com.velnevia.mlgb.mvp.view.activity.WebActivity;
import com.velnevia.mlgb.mvp.view.fragment.contract.ContractsFragment;
import com.velnevia.mlgb.mvp.view.fragment.contract.ReletOrderPreviewFragment;

import app.chat.ui.ChatListFragment;
import app.chat.ui.DynamicFragment;
import app.chat.ui.HomeFragment;
import app.chat.ui.MeFragment;
import app.chat.ui.ScripsFragment;
import app.chat.ui.StoryFragment;

import com.lsxiao.apollo.core.Apollo;
import com.lsxiao.apollo.core.contract.ApolloBinder;
import com.lsxiao.apollo.core.contract.ApolloBinderGenerator;
import com.lsxiao.apollo.core.entity.ApolloBinderImpl;
import com.lsxiao.apollo.core.entity.Event;
import com.lsxiao.apollo.core.entity.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

public final class ApolloBinderGeneratorImpl implements ApolloBinderGenerator {
  /**
   * Created on the first instance() call and never cleared here, so the generator lives for the
   * rest of the process once made. The class has no other fields and keeps no per-bind state,
   * which is why one instance can serve every bind call.
   */
  private static ApolloBinderGenerator sInstance;

  /**
   * synchronized makes the null check and the assignment one step, so two threads calling at the
   * same moment still get the same object. Every later call also takes the class lock, even though
   * by then it only reads the field.
   */
  public static synchronized ApolloBinderGenerator instance() {
    if (sInstance == null) {
      sInstance = new ApolloBinderGeneratorImpl();
    }
    return sInstance;
  }

  // Subscribes the bound object to every tag it listens for; the returned holder keeps all subscriptions.
  @Override
  @SuppressWarnings("unchecked")
  public ApolloBinder generate(final Object bindObject) {
    // One holder per generate call, and each matching block below adds its subscriber to it. If
    // bindObject matches none of the classes, the holder comes back with nothing added. bindObject
    // must not be null: the getClass() call in the first check would throw NullPointerException
    // before any subscription is made.
    ApolloBinderImpl holder = new ApolloBinderImpl(bindObject);
    // isAssignableFrom matches the exact class and every subclass, so a subclass of
    // ScripsDetailActivity gets the same four subscriptions: ACTION_SCRIP_CHANGE,
    // ACTION_COMMENT_SUCCESS, ACTION_FOLLOW_CHANGE and LOGIN_SUCCESS. The checks are independent
    // ifs, not else-ifs. An object that matches several blocks collects one subscription per
    // matching block, in the order the blocks appear.
    if(ScripsDetailActivity.class.isAssignableFrom(bindObject.getClass())) {
      // Every block builds its stream the same way: a one-element tag array, subscribeOn the IO
      // scheduler and observeOn the MAIN scheduler. The handler's call into the bound object
      // therefore runs on whatever scheduler the provider returns for Tag.MAIN. The tag literal is
      // the only link to the posting side, and nothing here checks that anyone posts it.
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_SCRIP_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      // The anonymous subscriber captures bindObject through the final parameter. It keeps a
      // strong reference to the bound object for as long as the subscriber itself is referenced,
      // by the stream or by the holder.
      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  // The cast cannot fail, because the isAssignableFrom check above guarantees the
                  // type. The catch is there for exceptions thrown by the called method, which are
                  // dropped with no log. Because onNext then returns normally, later events on
                  // this tag still reach the handler.
                  try {
                    ScripsDetailActivity activity = (ScripsDetailActivity) bindObject;
                    // Only Scrip payloads are acted on, and any other payload type posted on
                    // ACTION_SCRIP_CHANGE is skipped silently. For example, posting a String id on
                    // this tag does nothing in this handler.
                    if (object instanceof Scrip) {


                      activity.updateScrip((Scrip) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                // onError and onComplete are empty in every block. A stream error ends that
                // subscription with no log and no callback to the bound object, and under the
                // Reactive Streams rules no further events arrive on it.
                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      // The subscription is active from this call onward. The cast on the next line works because
      // DisposableSubscriber implements Disposable, and disposing it cancels this subscription
      // upstream. Whatever the holder later does with its collected Disposables applies to this
      // subscriber.
      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ScripsActivity is matched by three blocks: ACTION_FOLLOW_CHANGE here, and
    // ACTION_SCRIP_DELETE and ACTION_SCRIP_CHANGE further down. Binding one instance therefore
    // adds three subscribers to the holder.
    if(ScripsActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_FOLLOW_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsActivity activity = (ScripsActivity) bindObject;
                    // The payload must be an ApolloFollowChange. The same tag also feeds
                    // ScripsFragment, FollowActivity and ScripsDetailActivity, so one post reaches
                    // every currently bound object of those classes. Each of them runs its own
                    // type check.
                    if (object instanceof ApolloFollowChange) {


                      activity.updateFollowChange((ApolloFollowChange) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ACTION_ENSURE_CONTRACT is also handled by ContractsFragment further down. Both handlers only
    // call markNeedsRefresh, so one post flags both when both are bound.
    if(ReletOrderPreviewFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_ENSURE_CONTRACT"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                // The payload is never inspected here: any value posted on this tag triggers the
                // call, and only the event's arrival matters. Handlers without an instanceof check
                // below behave the same way.
                @Override public void onNext(Object object) {
                  try {
                    ((ReletOrderPreviewFragment) bindObject).markNeedsRefresh();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ScripsFragment is matched by four blocks: ACTION_FOLLOW_CHANGE here, then
    // PUBLISH_SLIP_PAPER_SUCCESS, ACTION_SCRIP_CHANGE and ACTION_SCRIP_DELETE further down. One
    // bind adds four subscribers, and each one calls a different method.
    if(ScripsFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_FOLLOW_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsFragment fragment = (ScripsFragment) bindObject;
                    // This check works like the ScripsActivity follow handler above: a payload
                    // that is not an ApolloFollowChange is skipped without notice, and
                    // updateFollowChange is not called.
                    if (object instanceof ApolloFollowChange) {


                      fragment.updateFollowChange((ApolloFollowChange) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // USER_UPDATE also reaches HomeFragment, which calls refreshData, and MeFragment, which calls
    // refreshFirst. Here any payload makes the bound object call loadData.
    if(PersonalHomePageActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"USER_UPDATE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((PersonalHomePageActivity) bindObject).loadData();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // SUBMIT_STORY_SUCCESS fans out to StoryFragment here and to MeFragment further down. Neither
    // handler reads the payload.
    if(StoryFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"SUBMIT_STORY_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((StoryFragment) bindObject).loadStories();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is the second ScripsFragment block. Because the blocks are separate ifs, a
    // ScripsFragment still reaches it after the ACTION_FOLLOW_CHANGE block above.
    // PUBLISH_SLIP_PAPER_SUCCESS is also handled by DynamicFragment, which calls refreshData
    // instead of autoRefresh.
    if(ScripsFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"PUBLISH_SLIP_PAPER_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((ScripsFragment) bindObject).autoRefresh();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // DynamicFragment is matched twice: ACTION_SCRIP_CHANGE here and PUBLISH_SLIP_PAPER_SUCCESS
    // further down.
    if(DynamicFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_SCRIP_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    DynamicFragment fragment = (DynamicFragment) bindObject;
                    // On ACTION_SCRIP_CHANGE this handler calls addScrip, while
                    // ScripsDetailActivity, ScripsFragment and ScripsActivity call updateScrip
                    // with the same Scrip payload. One change post therefore lands in different
                    // methods depending on which classes are bound.
                    if (object instanceof Scrip) {


                      fragment.addScrip((Scrip) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // LOGIN_SUCCESS is subscribed by six blocks: ChatListFragment here, and HomeFragment,
    // VerificationActivity, LoginActivity, WeChatRegisterActivity and ScripsDetailActivity further
    // down. Each of those handlers ignores the payload.
    if(ChatListFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGIN_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((ChatListFragment) bindObject).reloadChats();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // HomeFragment is matched by three blocks: LOGOUT (refreshTenantStatus), LOGIN_SUCCESS (reloadTenantStatus) and
    // USER_UPDATE (refreshData).
    if(HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      // LOGOUT is subscribed by four blocks in all: HomeFragment here, MeFragment (logout) and two
      // separate MainActivity blocks (switchToNextPage and startSelf).
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGOUT"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((HomeFragment) bindObject).refreshTenantStatus();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    if(FollowActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_FOLLOW_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    FollowActivity activity = (FollowActivity) bindObject;
                    // FollowActivity reacts only to ACTION_FOLLOW_CHANGE, and only when the
                    // payload is an ApolloFollowChange. Any other payload type on that tag leaves
                    // onFollowChanged uncalled.
                    if (object instanceof ApolloFollowChange) {


                      activity.onFollowChanged((ApolloFollowChange) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // SHARE_SUCCESS_TAG has a single listener in this list. Any payload posted on it makes
    // WebActivity call notifyShared.
    if(WebActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"SHARE_SUCCESS_TAG"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((WebActivity) bindObject).notifyShared();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ACTION_SCRIP_DELETE carries a String payload. ScripsActivity passes it to removeScripById
    // here, and ScripsFragment passes it to removeScrip further down.
    if(ScripsActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_SCRIP_DELETE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsActivity activity = (ScripsActivity) bindObject;
                    // Any payload on this tag that is not a String, such as a Scrip object, is
                    // dropped with no effect.
                    if (object instanceof String) {


                      activity.removeScripById((String) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // MeFragment is matched by three blocks: SUBMIT_STORY_SUCCESS here (refreshData), and LOGOUT
    // (logout) and USER_UPDATE (refreshFirst) further down.
    if(MeFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"SUBMIT_STORY_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MeFragment) bindObject).refreshData();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    if(ScripsDetailActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_COMMENT_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsDetailActivity activity = (ScripsDetailActivity) bindObject;
                    // ACTION_COMMENT_SUCCESS is subscribed only by ScripsDetailActivity, and only
                    // ApolloCommentChange payloads reach onCommentChanged. Any other type is
                    // ignored.
                    if (object instanceof ApolloCommentChange) {


                      activity.onCommentChanged((ApolloCommentChange) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // MainActivity is matched by three blocks: TAG_NEW_MESSAGE here and two LOGOUT blocks further
    // down. Every TAG_NEW_MESSAGE post calls refreshNavigatorState, whatever its payload.
    if(MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"TAG_NEW_MESSAGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MainActivity) bindObject).refreshNavigatorState();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ACTION_FINISH_SUBLET is handled here (finishActivity) and by SubletActivity further down
    // (exitDirectly). One post acts on both when both are bound.
    if(SubletNextActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_FINISH_SUBLET"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((SubletNextActivity) bindObject).finishActivity();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is MeFragment's LOGOUT block. The same post also reaches HomeFragment and both
    // MainActivity LOGOUT blocks.
    if(MeFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGOUT"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MeFragment) bindObject).logout();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    if(HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGIN_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((HomeFragment) bindObject).reloadTenantStatus();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is SubletActivity's only subscription, paired with the SubletNextActivity block above
    // on ACTION_FINISH_SUBLET.
    if(SubletActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_FINISH_SUBLET"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((SubletActivity) bindObject).exitDirectly();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is the first of two independent MainActivity LOGOUT subscriptions; the second, further
    // down, calls startSelf. Each LOGOUT post reaches both subscribers, and nothing in this class
    // fixes which of the two calls runs first.
    if(MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGOUT"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MainActivity) bindObject).switchToNextPage();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is the counterpart to the ReletOrderPreviewFragment block on ACTION_ENSURE_CONTRACT,
    // and it too ignores the payload.
    if(ContractsFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_ENSURE_CONTRACT"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((ContractsFragment) bindObject).markNeedsRefresh();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is ScripsDetailActivity's third block. Its ApolloFollowChange handler calls a method
    // named onFollowChanged, the same name the FollowActivity handler uses.
    if(ScripsDetailActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_FOLLOW_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsDetailActivity activity = (ScripsDetailActivity) bindObject;
                    if (object instanceof ApolloFollowChange) {


                      activity.onFollowChanged((ApolloFollowChange) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ACTION_USER_AUTH also reaches MySubletActivity at the end of the list. Here any post makes
    // IdentityActivity call closeScreen.
    if(IdentityActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_USER_AUTH"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((IdentityActivity) bindObject).closeScreen();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // ACTION_REFRESH_TENANTS_SERVICE has a single listener. Any post makes TenantsServiceActivity
    // call resetList.
    if(TenantsServiceActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_REFRESH_TENANTS_SERVICE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((TenantsServiceActivity) bindObject).resetList();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // SEND_ELECTRICITY is handled by ElectricityCalculatorActivity here and by
    // ElectricityTypeChooseActivity further down. Both call closePage, so one post reaches both
    // when both are bound.
    if(ElectricityCalculatorActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"SEND_ELECTRICITY"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((ElectricityCalculatorActivity) bindObject).closePage();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    if(HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"USER_UPDATE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((HomeFragment) bindObject).refreshData();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is the second SEND_ELECTRICITY listener, matching the ElectricityCalculatorActivity
    // block above.
    if(ElectricityTypeChooseActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"SEND_ELECTRICITY"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((ElectricityTypeChooseActivity) bindObject).closePage();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is MeFragment's third block. On USER_UPDATE it calls refreshFirst, while HomeFragment
    // calls refreshData and PersonalHomePageActivity calls loadData for the same tag.
    if(MeFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"USER_UPDATE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MeFragment) bindObject).refreshFirst();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is ScripsFragment's third block. Only Scrip payloads on ACTION_SCRIP_CHANGE reach
    // updateScrip.
    if(ScripsFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_SCRIP_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsFragment fragment = (ScripsFragment) bindObject;
                    if (object instanceof Scrip) {


                      fragment.updateScrip((Scrip) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // VerificationActivity calls close on any LOGIN_SUCCESS post, whatever the payload.
    if(VerificationActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGIN_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((VerificationActivity) bindObject).close();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is ScripsActivity's third block. Scrip payloads on ACTION_SCRIP_CHANGE go to
    // updateScrip, the same method name the ScripsDetailActivity and ScripsFragment handlers call.
    if(ScripsActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_SCRIP_CHANGE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsActivity activity = (ScripsActivity) bindObject;
                    if (object instanceof Scrip) {


                      activity.updateScrip((Scrip) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is DynamicFragment's second block. Any PUBLISH_SLIP_PAPER_SUCCESS post calls
    // refreshData.
    if(DynamicFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"PUBLISH_SLIP_PAPER_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((DynamicFragment) bindObject).refreshData();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is ScripsFragment's fourth and last block. String payloads go to removeScrip, and
    // anything else is ignored.
    if(ScripsFragment.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_SCRIP_DELETE"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ScripsFragment fragment = (ScripsFragment) bindObject;
                    if (object instanceof String) {


                      fragment.removeScrip((String) object);


                    }
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is the second MainActivity LOGOUT block, independent of the one above. Both subscribers
    // are added to the same holder.
    if(MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGOUT"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MainActivity) bindObject).startSelf();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // LoginActivity, WeChatRegisterActivity and ScripsDetailActivity all call a method named
    // onLoginSucceeded from their LOGIN_SUCCESS blocks.
    if(LoginActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGIN_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((LoginActivity) bindObject).onLoginSucceeded();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    if(WeChatRegisterActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGIN_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((WeChatRegisterActivity) bindObject).onLoginSucceeded();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is ScripsDetailActivity's fourth block. Any LOGIN_SUCCESS post calls onLoginSucceeded,
    // without the payload checks its other three handlers use.
    if(ScripsDetailActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"LOGIN_SUCCESS"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((ScripsDetailActivity) bindObject).onLoginSucceeded();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // This is the last block in the list: MySubletActivity calls resetRefresh on any
    // ACTION_USER_AUTH post. A new class/tag pair follows the same shape: an isAssignableFrom
    // check, a one-tag stream with the IO and MAIN schedulers, and a subscriber that catches its
    // own exceptions. It is then subscribed and added to the holder.
    if(MySubletActivity.class.isAssignableFrom(bindObject.getClass())) {
      Flowable<Object> observable = Apollo.toFlowable(new String[]{"ACTION_USER_AUTH"})
                  .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
                  .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN));

      DisposableSubscriber<Object> observer = new DisposableSubscriber<Object>() {
                @Override public void onNext(Object object) {
                  try {
                    ((MySubletActivity) bindObject).resetRefresh();
                  } catch (Exception ignored) {
                  }
                }

                @Override public void onError(Throwable e) {
                }

                @Override public void onComplete() {
                }
              };

      observable.subscribe(observer);
      holder.add((Disposable) observer);
    }
    // The holder is returned even when empty. Each call creates fresh subscriptions. For example,
    // binding the same MeFragment twice gives it two subscribers per tag, six in all, so each
    // SUBMIT_STORY_SUCCESS post then calls refreshData twice.
    return holder;
  }

  // Sends the serialized event as an "apollo" broadcast when the stored context is an Android Context.
  @Override public void broadcastEvent(Event event) {
    // Only sends when Apollo.getContext() returns an Android Context. Otherwise the event is dropped with no
    // error. instanceof already rejects null, and Apollo.getContext() is called again on the next lines.
    if (Apollo.getContext() != null && Apollo.getContext() instanceof Context) {
      // Receivers must register for the action string "apollo" to get these events.
      Intent intent = new Intent("apollo");
      // The cast holds because of the instanceof check just above.
      Context context = (Context) Apollo.getContext();
      // The value stored under the "event" extra is what Apollo.getSerializer().serialize(event) returns. Receivers read it
      // back using the key "event".
      intent.putExtra("event",Apollo.getSerializer().serialize(event));
      // sendBroadcast hands the Intent to the Android system and returns without waiting for any
      // receiver to run.
      context.sendBroadcast(intent);
    }
  }
}
