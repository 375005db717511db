// Parked from app/deeplink/ConsumerAdapter.kt (session 8): selectors 23 and 27 (nothing constructs
// ConsumerAdapter with either; they ran account.state.DispatchLambda) now fall to the else branch.
// Verbatim.
// import account.state.DispatchLambda
//            23,
//            27 -> (action as DispatchLambda).invoke(result)
