package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briverix.bluecolibri.kulcsember.R
import com.briverix.bluecolibri.network.ColibriApi
import com.briverix.bluecolibri.network.response.EndpointResponse
import com.briverix.bluecolibri.preferences.Preferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Looks up the front-end endpoint of [company] and saves it under key.fe_endpoint. [result]
 * moves to Loading, then to Success or to Error with a string resource to show.
 */
class CompanySelectorViewModel(private val api: ColibriApi, private val preferences: Preferences) : ViewModel() {

    @JvmField var company: String? = null

    @JvmField val result = MutableLiveData<State>()

    fun load() {
        result.value = State.Loading
        api.getBaseEndpoint(company ?: "").enqueue(object : Callback<EndpointResponse> {
            override fun onResponse(call: Call<EndpointResponse>, response: Response<EndpointResponse>) {
                val endpoint: String? = response.body()?.endpoint
                if (response.isSuccessful && !endpoint.isNullOrBlank()) {
                    preferences.prefs.edit().putString("key.fe_endpoint", endpoint).apply()
                    // Retrofit may answer off the main thread, so the state is posted.
                    result.postValue(State.Success)
                } else {
                    result.postValue(State.Error(R.string.company_not_found))
                }
            }

            override fun onFailure(call: Call<EndpointResponse>, t: Throwable) {
                result.postValue(State.Error(R.string.connection_error))
            }
        })
    }

    sealed class State {
        object Loading : State()
        object Success : State()
        class Error(@JvmField val message: Int) : State()
    }
}
