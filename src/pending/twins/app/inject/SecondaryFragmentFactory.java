/*
 * Second dispatch table with the same structure as MainFragmentFactory, continuing its index
 * numbering. Each create call builds one new injector from the ApplicationComponent, the owning
 * MainInjector and an index picked by caseId alone. Cases 0 to 4 finish FragmentInjector2 with
 * indices 25 to 29, and FragmentMembersInjector2 resumes at 5. FragmentInjector runs from 0 to 18,
 * and MainFragmentInjector takes 0 at case 23 and 1 as the default.
 */
package app.inject;

import injector.Injector;
import injector.InjectorFactory;

public final class SecondaryFragmentFactory implements InjectorFactory {
    public final ApplicationComponent module;
    public final MainInjector component;
    /**
     * Fixed at construction; any value outside 0 to 28 reaches the default branch.
     */
    public final int caseId;

    public SecondaryFragmentFactory(ApplicationComponent module, MainInjector component, int caseId) {
        this.module = module;
        this.component = component;
        this.caseId = caseId;
    }

    @Override
    public final Injector create(Object obj) {
        switch (this.caseId) {
            // For these five cases the index is caseId plus 25, picking up where
            // MainFragmentFactory's default index 24 left off.
            case 0:
                return new FragmentInjector2(this.module, this.component, 25);
            case 1:
                return new FragmentInjector2(this.module, this.component, 26);
            case 2:
                return new FragmentInjector2(this.module, this.component, 27);
            case 3:
                return new FragmentInjector2(this.module, this.component, 28);
            case 4:
                return new FragmentInjector2(this.module, this.component, 29);
            // FragmentInjector numbering starts at 0 here, so its index is caseId minus 5 until
            // the first members case interrupts it.
            case 5:
                return new FragmentInjector(this.module, this.component, 0);
            case 6:
                return new FragmentInjector(this.module, this.component, 1);
            case 7:
                return new FragmentInjector(this.module, this.component, 2);
            case 8:
                return new FragmentMembersInjector2(this.module, this.component, 5);
            // Case 8 went to FragmentMembersInjector2, so the offset becomes 6 and case 9 gives
            // index 3.
            case 9:
                return new FragmentInjector(this.module, this.component, 3);
            case 10:
                return new FragmentInjector(this.module, this.component, 4);
            case 11:
                return new FragmentInjector(this.module, this.component, 5);
            case 12:
                return new FragmentInjector(this.module, this.component, 6);
            case 13:
                return new FragmentInjector(this.module, this.component, 7);
            case 14:
                return new FragmentInjector(this.module, this.component, 8);
            case 15:
                return new FragmentMembersInjector2(this.module, this.component, 6);
            case 16:
                return new FragmentMembersInjector2(this.module, this.component, 7);
            // After the members cases at 15 and 16 the offset is 8, so case 17 gives 9; case 18
            // then adds one more, making case 19 give 10.
            case 17:
                return new FragmentInjector(this.module, this.component, 9);
            case 18:
                return new FragmentMembersInjector2(this.module, this.component, 8);
            case 19:
                return new FragmentInjector(this.module, this.component, 10);
            case 20:
                return new FragmentInjector(this.module, this.component, 11);
            case 21:
                return new FragmentInjector(this.module, this.component, 12);
            case 22:
                return new FragmentInjector(this.module, this.component, 13);
            // Case 23 breaks the FragmentInjector run, so case 24 resumes at index 14 with an
            // offset of 10.
            case 23:
                return new MainFragmentInjector(this.module, this.component, 0);
            case 24:
                return new FragmentInjector(this.module, this.component, 14);
            case 25:
                return new FragmentInjector(this.module, this.component, 15);
            case 26:
                return new FragmentInjector(this.module, this.component, 16);
            case 27:
                return new FragmentInjector(this.module, this.component, 17);
            case 28:
                return new FragmentInjector(this.module, this.component, 18);
            // Every unmatched caseId, negatives included, gets MainFragmentInjector with index 1.
            default:
                return new MainFragmentInjector(this.module, this.component, 1);
        }
    }
}
