/*
 * Reacts to a bank being chosen in the add-account spinner by clearing the form and showing at
 * most one extra field for that bank.
 */
package com.bribevio.abm.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bribevio.abm.mobile.model.Bank;

class AddAccountBankSpinnerListener implements AdapterView.OnItemSelectedListener {
   final AddAccountActivityFragment fragment;

   AddAccountBankSpinnerListener(AddAccountActivityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      boolean pinVisible = false;
      boolean nicknameVisible = false;
      boolean passwordConfirmVisible = false;

      fragment.clearInputs();

      // Which input fields are shown depends on the selected bank's id
      Bank bank = (Bank) parent.getSelectedItem();
      // At most one flag becomes true: id 4 shows the pin field, 7 the nickname and 11 the
      // password confirmation, while any other id hides all three.
      if (bank.getId() == 4) {
         pinVisible = true;
      } else if (bank.getId() == 7) {
         nicknameVisible = true;
      } else if (bank.getId() == 11) {
         passwordConfirmVisible = true;
      }

      // All three setters run on every selection, so a field shown for the previous bank is hidden
      // again.
      fragment.setPinVisible(pinVisible);
      fragment.setNicknameVisible(nicknameVisible);
      fragment.setPasswordConfirmVisible(passwordConfirmVisible);

   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {

   }
}
