// The converter that reads the API's error bodies, under the name the providers give it.
package app.errors

typealias ErrorConverter = retrofit2.Converter<okhttp3.ResponseBody, com.zalmetix.slopes.vo.ErrorResponse>
