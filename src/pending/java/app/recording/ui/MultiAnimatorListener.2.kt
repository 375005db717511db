// Parked from app/recording/ui/MultiAnimatorListener.java (session 8): variant 2, the progress
// spinner's (progress.ProgressSpinner / SpinnerRing, no file) animator callbacks and its constructor;
// nothing in the tree constructs the listener with them. Verbatim.
//    /**
//     * Swaps the order so that first holds the ring and second the spinner, as the variant 2
//     * branches expect.
//     */
//    public MultiAnimatorListener(ProgressSpinner progressSpinner, SpinnerRing spinnerRing) {
//        this.variant = 2;
//        this.second = progressSpinner;
//        this.first = spinnerRing;
//    }
//
//    public final void onAnimationRepeat(Animator animator) {
//        int i = this.variant;
//        if (i != 0 && i != 1) {
//            if (i != 2) {
//                return;
//            }
//            ProgressSpinner progressSpinner = (ProgressSpinner) this.second;
//            SpinnerRing spinnerRing = (SpinnerRing) this.first;
//            // Completes the cycle at full progress, then saves trim and rotation as the starting
//            // values for the next cycle.
//            progressSpinner.applyTransformation(1.0f, spinnerRing, true);
//            spinnerRing.startingStartTrim = spinnerRing.startTrim;
//            spinnerRing.startingEndTrim = spinnerRing.endTrim;
//            spinnerRing.startingRotation = spinnerRing.rotation;
//            // Moves to the next color and wraps to 0; for 3 colors the index runs 0, 1, 2, 0.
//            spinnerRing.setColorIndex((spinnerRing.colorIndex + 1) % spinnerRing.colors.length);
//            // On finishing, the animator is restarted with a 1332 ms duration instead of having
//            // its rotation count increased.
//            if (progressSpinner.finishing) {
//                progressSpinner.finishing = false;
//                animator.cancel();
//                animator.setDuration(1332L);
//                animator.start();
//                return;
//            }
//            progressSpinner.rotationCount += 1.0f;
//        }
//    }
//
//            case 2:
//                ((ProgressSpinner) obj).rotationCount = 0.0f;
//                break;
//
