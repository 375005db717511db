/*
 * Zero-argument callback bound to a FriendShareCardFragment, with kind choosing the action. Kinds
 * 0, 2 and 3 mark the left avatar, the right avatar or the images as ready on the fragment, then
 * run a ShareStateHandler against the share view model's state. Kind 1 returns a result built by
 * DescriptorFactory with an EpoxyModelBuilder, and any other kind only sets the left-avatar flag.
 */
package app.friendshare;

import app.flow.suspend.ViewModelUtils;

import app.resort.EpoxyModelBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import viewstate.DescriptorFactory;

public final class DeferredActionLambda implements Function0 {
    /**
     * Fixed at construction; selects the branch that invoke runs.
     */
    public final int kind;
    public final FriendShareCardFragment fragment;

    public DeferredActionLambda(FriendShareCardFragment friendShareCardFragment, int i) {
        this.kind = i;
        this.fragment = friendShareCardFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FriendShareCardFragment friendShareCardFragment = this.fragment;
                // The flag is set before withState, so anything the handler reads from the
                // fragment already includes it.
                friendShareCardFragment.leftAvatarReady = true;
                ViewModelUtils.withState(friendShareCardFragment.getShareViewModel(), new ShareStateHandler(friendShareCardFragment, 1));
                return Unit.INSTANCE;
            case 1:
                // This branch returns whatever DescriptorFactory.withState produces, not Unit.
                return DescriptorFactory.withState(this.fragment, this.fragment.getShareViewModel(), new EpoxyModelBuilder(this.fragment, 13));
            case 2:
                FriendShareCardFragment friendShareCardFragment2 = this.fragment;
                friendShareCardFragment2.rightAvatarReady = true;
                ViewModelUtils.withState(friendShareCardFragment2.getShareViewModel(), new ShareStateHandler(friendShareCardFragment2, 1));
                return Unit.INSTANCE;
            case 3:
                FriendShareCardFragment friendShareCardFragment3 = this.fragment;
                // The images flag is set ahead of the state refresh, in the same order as the two
                // avatar branches.
                friendShareCardFragment3.imagesLoaded = true;
                ViewModelUtils.withState(friendShareCardFragment3.getShareViewModel(), new ShareStateHandler(friendShareCardFragment3, 1));
                return Unit.INSTANCE;
            default:
                // Only sets the flag; the share state is not refreshed here.
                this.fragment.leftAvatarReady = true;
                return Unit.INSTANCE;
        }
    }
}
