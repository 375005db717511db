/*
 * Maps a fixed caseId onto a new fragment injector that receives both the ApplicationComponent and
 * the MainInjector it belongs to. create ignores its argument and builds a fresh object each time.
 * Two types share the range: FragmentInjector2 takes running indices 0 to 24, and
 * FragmentMembersInjector2 takes 0 to 4 at cases 1, 7, 19, 20 and 24. The numbering continues in
 * SecondaryFragmentFactory, which starts FragmentInjector2 at 25 and the members type at 5.
 */
package app.inject;

import injector.Injector;
import injector.InjectorFactory;

public final class MainFragmentFactory implements InjectorFactory {
    public final ApplicationComponent module;
    public final MainInjector component;
    /**
     * Selects the branch in create; cases run 0 to 28, and every other value, whether negative or
     * 29 and above, takes the default.
     */
    public final int caseId;

    public MainFragmentFactory(ApplicationComponent module, MainInjector component, int caseId) {
        this.module = module;
        this.component = component;
        this.caseId = caseId;
    }

    @Override
    public final Injector create(Object obj) {
        switch (this.caseId) {
            case 0:
                return new FragmentInjector2(this.module, this.component, 0);
            // The index passed to each type counts only that type's own cases, so it drifts away
            // from caseId: case 1 gives FragmentMembersInjector2 index 0.
            case 1:
                return new FragmentMembersInjector2(this.module, this.component, 0);
            case 2:
                return new FragmentInjector2(this.module, this.component, 1);
            case 3:
                return new FragmentInjector2(this.module, this.component, 2);
            case 4:
                return new FragmentInjector2(this.module, this.component, 3);
            case 5:
                return new FragmentInjector2(this.module, this.component, 4);
            case 6:
                return new FragmentInjector2(this.module, this.component, 5);
            case 7:
                return new FragmentMembersInjector2(this.module, this.component, 1);
            // Index 6 at case 8, because cases 1 and 7 went to FragmentMembersInjector2 and left
            // FragmentInjector2 two behind caseId.
            case 8:
                return new FragmentInjector2(this.module, this.component, 6);
            case 9:
                return new FragmentInjector2(this.module, this.component, 7);
            case 10:
                return new FragmentInjector2(this.module, this.component, 8);
            case 11:
                return new FragmentInjector2(this.module, this.component, 9);
            case 12:
                return new FragmentInjector2(this.module, this.component, 10);
            case 13:
                return new FragmentInjector2(this.module, this.component, 11);
            case 14:
                return new FragmentInjector2(this.module, this.component, 12);
            case 15:
                return new FragmentInjector2(this.module, this.component, 13);
            case 16:
                return new FragmentInjector2(this.module, this.component, 14);
            case 17:
                return new FragmentInjector2(this.module, this.component, 15);
            case 18:
                return new FragmentInjector2(this.module, this.component, 16);
            case 19:
                return new FragmentMembersInjector2(this.module, this.component, 2);
            case 20:
                return new FragmentMembersInjector2(this.module, this.component, 3);
            // From here the gap is 4, since cases 19 and 20 also went to the members type: 21
            // minus 4 gives 17.
            case 21:
                return new FragmentInjector2(this.module, this.component, 17);
            case 22:
                return new FragmentInjector2(this.module, this.component, 18);
            case 23:
                return new FragmentInjector2(this.module, this.component, 19);
            case 24:
                return new FragmentMembersInjector2(this.module, this.component, 4);
            // Case 24 took a members injector, so the gap widens to 5 and case 25 maps to index
            // 20.
            case 25:
                return new FragmentInjector2(this.module, this.component, 20);
            case 26:
                return new FragmentInjector2(this.module, this.component, 21);
            case 27:
                return new FragmentInjector2(this.module, this.component, 22);
            case 28:
                return new FragmentInjector2(this.module, this.component, 23);
            // Any unmatched caseId lands here with index 24, the last FragmentInjector2 index this
            // factory hands out; SecondaryFragmentFactory carries on from 25.
            default:
                return new FragmentInjector2(this.module, this.component, 24);
        }
    }
}
